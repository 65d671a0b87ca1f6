// Host launcher, not a test: plays Android's part. It starts the backend stand-in, then the app under
// Robolectric as Android would (HcbApp, then the manifest's launcher activity), prints the texts of each
// screen it reaches and writes a PNG screenshot of it under target/.
package com.dorrivik.tsg.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.ui.activity.GuideActivity;
import com.dorrivik.tsg.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        JUnitCore.main(AppLauncher.class.getName());
    }

    @Test
    public void start() throws Exception {
        ShopServer server = startServer();
        try {
            MainActivity main = launch(true);
            show(main, "main");
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the backend stand-in and points the app's setting at it. Url reads the setting once per
     * class loader, so a JVM keeps the port it was given first. Each start is a new process for the
     * app, so what the last one left in GlobalBeans goes.
     */
    public static ShopServer startServer() throws IOException {
        if (GlobalBeans.getSelf() != null) {
            GlobalBeans.getSelf().onTerminate();
        }
        String base = System.getProperty("tsg.server");
        ShopServer server = ShopServer.start(base == null ? 0 : Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        System.setProperty("tsg.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Starts the launcher activity of the manifest; on a first start taps the guide's last page. */
    public static MainActivity launch(boolean print) throws IOException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        idle(3000);
        Intent next = shadowOf(guide).getNextStartedActivity();
        if (next == null) {
            if (print) {
                show(guide, "guide");
            }
            ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            idle(100);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(i).performClick();
                }
            }
            next = shadowOf(guide).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(3000);
        return main;
    }

    /**
     * Runs the main looper for about the given time, letting the backend's replies arrive; the
     * device clock moves with it, so delayed work (image loading batches, timers) runs too.
     */
    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    public static boolean idleUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The texts a user sees on the activity's window, top to bottom. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown inside the view, top to bottom. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                sb.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Activity activity, String name) throws IOException {
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        System.out.print(texts(activity));
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", "screen-" + name + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out);
    }
}
