/*
 * Callback contract with one method per activity lifecycle event, each receiving the affected
 * activity so implementers can react.
 */
package com.dorrito.applockpro2017.util;

import android.app.Activity;

public interface PageListener {
    void onActivityCreated(Activity activity);
    void onActivityDestroyed(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityResumed(Activity activity);
    void onActivitySaveInstanceState(Activity activity);
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);
}
