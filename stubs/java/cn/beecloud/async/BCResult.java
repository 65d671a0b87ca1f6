// Stands in for BeeCloud's BCResult (cn.beecloud:beecloud-android): what a BCCallback is handed.
package cn.beecloud.async;

public interface BCResult {
}
