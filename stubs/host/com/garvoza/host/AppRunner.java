// Host piece for Robolectric (stands in for the device): starts the screens the app asks for,
// runs the main looper until a condition holds, and reads or draws what a screen shows.
package com.garvoza.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.host.api.ApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public final class AppRunner {

    /** The screens opened since the last reset, to be closed before the next test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AppRunner() {
    }

    /**
     * ARouter and the app's activity list keep static state across tests (a device starts a new
     * process); this lets the next Application start afresh. Running the looper also re-enables
     * ButterKnife's click debouncing for the next test.
     */
    public static void resetRouter() {
        try {
            closeAll();
        } finally {
            resetStatics();
        }
    }

    private static void resetStatics() {
        try {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
            com.alibaba.android.arouter.core.LogisticsCenter.suspend();
            Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("hasInit");
            f.setAccessible(true);
            f.set(null, false);
            Field list = com.garvoza.client.lib.app.ActivityManager.class.getDeclaredField("mActivities");
            list.setAccessible(true);
            ((java.util.List<?>) list.get(com.garvoza.client.lib.app.ActivityManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the calls in flight answer, then closes every screen and window (dialogs, pop-ups) that
     * the test left, so that no frame or task of it runs into the next test.
     */
    private static void closeAll() {
        idleUntil(ApiStandIn::quiet, 5000);
        for (ActivityController<?> c : opened) c.close();
        opened.clear();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user allows every permission the manifest asks for. */
    public static void grantAll() {
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until cond is true or ms pass; returns the last value of cond. cond is
     * read between the API stand-in's calls, never during one.
     */
    public static boolean idleUntil(Callable<Boolean> cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                synchronized (ApiStandIn.LOCK) {
                    if (cond.call()) return true;
                }
                if (System.currentTimeMillis() > end) return false;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the latest toast says text within ms. */
    public static boolean toasted(String text, long ms) {
        return idleUntil(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), ms);
    }

    /** The next screen the app starts, waiting up to ms for it; null if none. */
    public static Intent nextStarted(long ms) {
        final Intent[] got = new Intent[1];
        idleUntil(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
        return got[0];
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            opened.add(c);
            Activity a = c.setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of every visible TextView (and subclass) below root, one a line. */
    public static String visibleText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) sb.append(t.toString().trim()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Lays the activity's window out at 720x1280 and writes it as a PNG. */
    public static void png(Activity a, String path) throws IOException {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
