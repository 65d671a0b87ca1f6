/*
 * Activity base that makes sure the shared GlobalBeans exist, creating them from the Application
 * when absent, then exposes them and their EventCenter to subclasses.
 */
package com.dorrivik.tsg.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.biz.EventCenter;

/**
 * 界面基类：取全局对象与事件中心
 */
public class BaseFragAct extends AppCompatActivity {

    protected GlobalBeans beans;
    protected EventCenter eventCenter;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalBeans.getSelf() == null) {
            GlobalBeans.initForMainUI(getApplication());
        }
        // Subclasses can use beans and eventCenter only after calling super.onCreate.
        beans = GlobalBeans.getSelf();
        eventCenter = beans.getEventCenter();
    }
}
