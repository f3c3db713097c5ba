/*
 * Plain holder built once per app for the Apps page lists. Its values are set only in the
 * constructor, and no setter changes them.
 */
package com.dorrito.applockpro2017.item;

import android.graphics.drawable.Drawable;

/**
 * One launchable app as listed on the Apps page: its label, icon and package name, which is also
 * the key of its locked flag.
 */
public class ItemApp {

    private String appName;
    private Drawable icon;
    private String packageid;

    public ItemApp(String appName, Drawable icon, String packageid) {
        this.appName = appName;
        this.icon = icon;
        this.packageid = packageid;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageid() {
        return packageid;
    }
}
