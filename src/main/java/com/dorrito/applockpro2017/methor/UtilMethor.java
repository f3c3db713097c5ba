/*
 * Static helpers over the package manager and the activity manager. Two of them build lists of
 * launchable installed apps as ItemApp entries holding label, icon and package name. One checks
 * whether a given service class is among the running services, and one shows a styled toast. The
 * list builders keep only packages that have a launch intent, so packages without a launcher entry
 * never appear.
 */
package com.dorrito.applockpro2017.methor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.dorrito.applockpro2017.item.ItemApp;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

public class UtilMethor {

    private Context mContext;

    public UtilMethor(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns launchable apps other than this one, split by FLAG_SYSTEM: checkApp true keeps apps
     * without the flag, and false keeps apps with it. checkApp must not be null, because each
     * comparison unboxes it. Example: a launchable app with FLAG_SYSTEM set lands in the list only
     * when checkApp is false.
     */
    public static ArrayList<ItemApp> getAppSys(Context mContext, Boolean checkApp) {
        ArrayList<ItemApp> arrApps = new ArrayList<ItemApp>();
        PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_GIDS);

        for (ApplicationInfo app : apps) {
            if (pm.getLaunchIntentForPackage(app.packageName) != null) {
                if (app.packageName.equals(mContext.getPackageName())) {
                    continue;
                }

                String appName = app.loadLabel(mContext.getPackageManager()).toString();

                Drawable app_icon = app.loadIcon(mContext.getPackageManager());

                String packageIn = app.packageName;

                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {

                    if (checkApp == false) {
                        arrApps.add(new ItemApp(appName, app_icon, packageIn));
                    }

                } else {
                    if (checkApp == true) {
                        arrApps.add(new ItemApp(appName, app_icon, packageIn));
                    }
                }
            }
        }

        return arrApps;
    }

    /**
     * Same scan as getAppSys, but with no system split and without skipping this app's own
     * package.
     */
    public static ArrayList<ItemApp> getAppAll(Context mContext) {
        ArrayList<ItemApp> arrApps = new ArrayList<ItemApp>();
        PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_GIDS);

        for (ApplicationInfo app : apps) {
            if (pm.getLaunchIntentForPackage(app.packageName) != null) {
                String appName = app.loadLabel(mContext.getPackageManager()).toString();

                Drawable app_icon = app.loadIcon(mContext.getPackageManager());

                String packageIn = app.packageName;

                arrApps.add(new ItemApp(appName, app_icon, packageIn));

            }
        }

        return arrApps;
    }

    /**
     * Matches by fully qualified class name against every running service the manager reports;
     * Integer.MAX_VALUE asks for the whole list.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void showToast(Context context, String msg, int time, int type) {
        TastyToast.makeText(context, msg, time, type).show();
    }
}
