package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here).
 */
public class Ad {
}
