package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): loads nothing, and every
 * show reports the ad as not displayed.
 */
public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    /**
     * Requests nothing, unlike StartApp, which fetches an ad here.
     */
    public void loadAd(AdMode adMode) {
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }

    public void close() {
    }
}
