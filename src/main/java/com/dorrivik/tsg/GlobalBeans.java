/*
 * Keeps one process-wide instance, created by initForMainUI, which owns the EventCenter shared by
 * the main screens. getSelf returns null before that call and after onTerminate runs on the
 * current instance.
 */
package com.dorrivik.tsg;

import android.app.Application;

import com.dorrivik.tsg.biz.EventCenter;

/**
 * 主界面运行期间的全局对象
 */
public class GlobalBeans {

    private static GlobalBeans self;

    private Application app;
    private EventCenter eventCenter;

    private GlobalBeans(Application app) {
        this.app = app;
        eventCenter = new EventCenter();
    }

    public static GlobalBeans getSelf() {
        return self;
    }

    public static void initForMainUI(Application app) {
        // Each call replaces the previous instance without clearing its EventCenter.
        self = new GlobalBeans(app);
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }

    /**
     * 退出或注销时释放
     */
    public void onTerminate() {
        eventCenter.clear();
        // A stale instance that a later initForMainUI already replaced must not null out the newer
        // one.
        if (self == this) {
            self = null;
        }
    }
}
