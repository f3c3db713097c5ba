/*
 * Starts the app as a launcher would and checks the first screen, then checks the usage-access
 * prompt. start() installs two example apps, resolves this package's launcher activity, builds it
 * and prints a text dump of its views. Its asserts expect ActivityMain, the search field, the Apps
 * and Settings texts, both example apps listed by name, the unlock-mode row and no access dialog.
 * The second test denies the usage-stats app op first, so the main screen has to prompt for
 * access.
 */
package com.dorrito.applockpro2017;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;

import com.dorrito.applockpro2017.activity.ActivityMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * start() is the README's start command: it opens what the launcher opens and prints
 * the screen. Robolectric's package manager holds no other app, so it first installs two examples.
 */
public class StartAppTest extends AppTestBase {

    @Test
    public void start() throws Exception {
        installApp("com.example.notes", "Notes", false);
        installApp("com.example.clock", "Clock", true);
        // Resolving the launcher intent, rather than naming ActivityMain, also checks the manifest
        // entry. setPackage keeps the installed examples out of the match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(launcher, 0);
        // Turns the resolved name back into a class that Robolectric can build. asSubclass throws
        // if that class is not an Activity.
        Class<? extends Activity> main = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main).setup().get();
        idle();

        String screen = screen(activity);
        System.out.println(screen);
        assertEquals(ActivityMain.class, main);
        assertTrue(screen, screen.contains("edt_search: Search apps") && screen.contains("Apps") && screen.contains("Settings"));
        // The example apps must show up by their labels in the app list.
        assertTrue(screen, screen.contains("txt_name_app: Notes") && screen.contains("txt_name_app: Clock"));
        assertTrue(screen, screen.contains("txt_unlock_mode: Unlock mode:"));
        // On a normal start, no dialog holding btn_setting may be open.
        assertNull(dialogWith(R.id.btn_setting));
    }

    @Test
    public void withoutUsageAccessTheDialogOpensSettingsOrCloses() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Setting MODE_IGNORED for GET_USAGE_STATS on this app's uid makes the access check fail,
        // so setup shows the prompt.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain activity = controller.get();

        // The settings button must launch the system usage-access screen and close the dialog.
        dialogWith(R.id.btn_setting).findViewById(R.id.btn_setting).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(dialogWith(R.id.btn_setting));

        // back from the settings screen still without access: asked again; Cancel closes the app
        controller.pause().resume();
        Dialog dialog = dialogWith(R.id.btn_cancel);
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel finishes the activity, which closes the app.
        assertTrue(activity.isFinishing());
    }
}
