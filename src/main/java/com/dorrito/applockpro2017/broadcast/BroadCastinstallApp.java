/*
 * On a package-added broadcast, shows a dialog for the newly installed app. Updates, marked by
 * EXTRA_REPLACING, are skipped, and so is the app's own package. Removed and replaced actions
 * leave packageName null, so no dialog appears. getApplicationName returns an app's label, or null
 * when the package is not found.
 */
package com.dorrito.applockpro2017.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorrito.applockpro2017.dialog.Dialog_Add_app;

public class BroadCastinstallApp extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String packageName = null;

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // A package broadcast's data URI has the form package:name, so the scheme-specific
            // part is the package name.
            packageName = intent.getData().getEncodedSchemeSpecificPart();
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
        }
        // packageName is non-null only for ACTION_PACKAGE_ADDED, the one branch that assigns it.
        if (packageName != null && !replacing && !packageName.equals(context.getApplicationContext().getPackageName())) {
            Dialog_Add_app mAddApp = new Dialog_Add_app(context);
            mAddApp.initDialogset(packageName);
            mAddApp.show();
        }
    }

    private String getApplicationName(Context context, String packageName, int flag) {
        PackageManager pckManager = context.getPackageManager();
        ApplicationInfo applicationInformation = null;
        try {
            applicationInformation = pckManager.getApplicationInfo(packageName, flag);
        } catch (final PackageManager.NameNotFoundException e) {
            //ignore
        }
        return (String) (applicationInformation != null ? pckManager.getApplicationLabel(applicationInformation) : null);
    }
}
