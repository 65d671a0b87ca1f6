/*
 * Holds the name of the app's custom push-message permission.
 */
package com.dorrivik.tsg;

public final class Manifest {
   public static final class permission {
     public static final String JPUSH_MESSAGE="com.dorrivik.tsg.permission.JPUSH_MESSAGE";
  }
}
