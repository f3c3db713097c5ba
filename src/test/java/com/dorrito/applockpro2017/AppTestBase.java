/*
 * Base for the Robolectric tests: its @Before resets state that would otherwise leak between
 * tests. Its helpers install fake packages, drive the main screen and its dialogs, and turn the
 * visible view tree into text. Subclasses call installApp before startMain, since the app lists
 * load when the screen starts.
 */
package com.dorrito.applockpro2017;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrito.applockpro2017.activity.ActivityMain;
import com.dorrito.applockpro2017.methor.SharedMng;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: a fresh SharedMng per test (its singleton outlives Robolectric's application),
 * AsyncTasks run in place, and helpers to install apps, start the launcher screen and read it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static field is cleared by reflection so the next getSharedPre builds a new instance
        // on this test's application. Otherwise it would return the instance from an earlier test.
        Field field = SharedMng.class.getDeclaredField("preferMngService");
        field.setAccessible(true);
        field.set(null, null);
        // Background work of AsyncTasks then runs on the calling thread at execute time, so lists
        // are loaded by the time setup returns. A test may swap in another executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected SharedMng shared() {
        return SharedMng.getSharedPre(app);
    }

    protected static void idle() {
        // Runs everything queued on the main looper, such as posted list updates and broadcast
        // deliveries.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a package with a launcher entry, as a user app or a system app. */
    protected void installApp(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM puts the package among the system apps; 0 makes it a user app.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A MAIN and LAUNCHER activity is added so that queries for launchable activities find the
        // package.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    protected ActivityMain startMain() {
        // setup takes the activity through create, start and resume; idle then flushes whatever
        // those steps posted.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        return activity;
    }

    /** The shown dialog holding a view with this id, or null. */
    protected static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dialogs after they are dismissed, so only those still showing
            // count.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Drags a finger across the given dots (1 to 9) of a Lock9View, then lifts it. */
    protected static void drag(View lock9View, int... dots) {
        if (lock9View.getWidth() == 0) {
            // A view that has not been laid out gets a 300 by 300 box, so each cell is 100 px.
            lock9View.layout(0, 0, 300, 300);
        }
        float cell = lock9View.getWidth() / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot n sits in column (n-1)%3 and row (n-1)/3, using integer division. For example,
            // dot 6 gives column 2, row 1, so the touch lands at (250, 150), the centre of that
            // cell.
            float x = ((dots[i] - 1) % 3 + 0.5f) * cell, y = ((dots[i] - 1) / 3 + 0.5f) * cell;
            // The first dot is a DOWN and the rest are MOVEs with the same time, so the view sees
            // one continuous stroke.
            lock9View.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                lock9View.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** What the activity and its shown dialogs show: texts, lock icons and list sizes, a line each. */
    protected static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        dump(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("== dialog ").append(dialog.getClass().getSimpleName()).append('\n');
                dump(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void dump(View view, StringBuilder out) {
        // GONE or INVISIBLE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView, such as an empty EditText, shows its hint instead; with neither
            // text nor hint, it prints nothing.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                out.append(name).append(text).append('\n');
            }
        } else if (view instanceof ImageButton && ((ImageButton) view).getDrawable() != null) {
            int resId = shadowOf(((ImageButton) view).getDrawable()).getCreatedFromResId();
            // Prints the drawable's resource entry name, or "icon" when the drawable was not built
            // from a resource.
            out.append(name).append(resId > 0 ? view.getResources().getResourceEntryName(resId) : "icon").append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
