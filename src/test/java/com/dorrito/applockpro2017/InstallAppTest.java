/*
 * Tests of what follows a package install announcement. For a new package, the receiver opens
 * Dialog_Add_app, and its Lock button stores the flag the Apps page then shows. This app's own
 * package and updates get no dialog, and Cancel stores nothing. The file also checks that AppsUtil
 * lists each package once per type across repeated calls.
 */
package com.dorrito.applockpro2017;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrito.applockpro2017.methor.AppsUtil;
import com.dorrito.applockpro2017.methor.UtilMethor;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-app dialog, AppsUtil and UtilMethor's app lists. */
public class InstallAppTest extends AppTestBase {

    /**
     * Robolectric registers manifest receivers by action alone, so an intent with data matches none:
     * the receiver is looked up from the manifest as the system does, then sent to explicitly.
     */
    private void announce(String packageName, boolean replacing) {
        // The package travels as a package: URI, and EXTRA_REPLACING marks an update.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)).putExtra(Intent.EXTRA_REPLACING, replacing);
        // Takes the first receiver the manifest declares for this action and data.
        ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo;
        app.sendBroadcast(added.setClassName(receiver.packageName, receiver.name));
        idle();
    }

    @Test
    public void newAppDialogNamesTheAppAndItsLockButtonLocksIt() {
        installApp("com.example.notes", "Notes", false);
        announce("com.example.notes", false);
        Dialog dialog = dialogWith(R.id.btn_lock);
        // The label comes from the PackageManager, not from the package name.
        assertEquals("Notes", ((TextView) dialog.findViewById(R.id.txt_name_add)).getText().toString());
        dialog.findViewById(R.id.btn_lock).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shared().getBooleanMngService("com.example.notes", false));

        // A fresh main screen reads the stored flag, so the row shows the locked icon.
        ImageButton lock = ((RecyclerView) startMain().findViewById(R.id.lv_gen)).getChildAt(0).findViewById(R.id.ibtn_lock);
        assertEquals(R.drawable.apps_locked, shadowOf(lock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noDialogForThisAppOrAnUpdateAndCancelStoresNothing() {
        // This app itself never gets the offer. It needs no installApp, since Robolectric already
        // installs it.
        announce(app.getPackageName(), false);
        assertNull(dialogWith(R.id.btn_lock));

        // an update of an installed app is announced as added with replacing set
        installApp("com.example.notes", "Notes", false);
        announce("com.example.notes", true);
        assertNull(dialogWith(R.id.btn_lock));

        announce("com.example.notes", false);
        dialogWith(R.id.btn_lock).findViewById(R.id.btn_cancel).performClick();
        assertNull(dialogWith(R.id.btn_lock));
        assertFalse(shared().getBooleanMngService("com.example.notes", false));
    }

    @Test
    public void appsUtilListsEachPackageOnceByType() {
        installApp("com.example.notes", "Notes", false);
        installApp("com.example.clock", "Clock", true);
        AppsUtil appsUtil = new AppsUtil(app);
        // ALL must match everything installed, this app included. SYSTEM holds only Clock, and
        // USER holds the rest.
        int all = app.getPackageManager().getInstalledPackages(0).size();
        // Two rounds check that repeated calls on one AppsUtil do not add packages twice.
        for (int i = 0; i < 2; i++) {
            assertEquals(all, appsUtil.getInstalledAppPackages(AppsUtil.AppType.ALL).size());
            assertEquals(1, appsUtil.getInstalledAppPackages(AppsUtil.AppType.SYSTEM).size());
            assertEquals(all - 1, appsUtil.getInstalledAppPackages(AppsUtil.AppType.USER).size());
        }
        appsUtil.printInstalledAppPackages(AppsUtil.AppType.SYSTEM);
        appsUtil.printInstalledAppPackages(AppsUtil.AppType.SYSTEM);
        // Each print logs Clock once, so two prints give exactly two lines.
        assertEquals(2, ShadowLog.getLogsForTag(AppsUtil.TAG).stream().filter(log -> log.msg.startsWith("Clock")).count());

        // getAppAll, unlike the Apps page, keeps this app
        assertEquals(3, UtilMethor.getAppAll(app).size());
    }
}
