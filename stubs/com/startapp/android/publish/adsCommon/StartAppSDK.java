package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): initialises nothing.
 */
public class StartAppSDK {

    /**
     * Empty body; the real init sets up the SDK with the app id.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
