/*
 * Process-wide handler for uncaught exceptions. init remembers the previous default handler and
 * installs this singleton in its place. Each crash is then written to its own log file before the
 * previous handler receives the same exception.
 */
package com.dorrivik.tsg.biz;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常的记录：写入 files/crash 目录，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Read before replacing, so the chain keeps the handler that was in place; reading it
        // afterwards would return this object.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // mContext comes from init, so init must have run before any crash reaches here.
        File dir = new File(mContext.getFilesDir(), "crash");
        dir.mkdirs();
        // One file per crash, named crash-<milliseconds>.log; the first line is the thread name,
        // followed by the stack trace.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
            writer.println(thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashHandler", "write crash log", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
