/*
 * Holds one static FragmentActivity reference. curAct returns null until setCurAct is first
 * called, and after that returns whatever was last set.
 */
package com.dorrivik.tsg.biz;

import android.support.v4.app.FragmentActivity;

/**
 * 获取前台的activity
 */
public class ActivityWatcher {
   private static FragmentActivity curAct;

   public static void setCurAct(FragmentActivity act) {
      curAct = act;
   }

   public static FragmentActivity curAct() {
      return curAct;
   }
}
