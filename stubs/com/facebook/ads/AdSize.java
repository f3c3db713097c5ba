package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
