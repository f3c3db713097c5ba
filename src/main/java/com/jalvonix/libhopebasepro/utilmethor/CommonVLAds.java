package com.jalvonix.libhopebasepro.utilmethor;

/**
 * Ad network IDs; only STARTAPP_ID is final, so the others can be reassigned at runtime.
 */
public class CommonVLAds {

    //startapp id
    public static final String STARTAPP_ID = "YOUR_STARTAPP_APP_ID";
    //admob app id
    public static String ID_ADMOB_APP = "YOUR_ADMOB_APP_ID";
    //admob install app
    public static String ADMOB_INSTALL = "YOUR_ADMOB_INSTALL_UNIT_ID";
    //admob video app
    public static String ADMOB_VIDEO = "ADMOB_VIDEO";
    //facebook inter app
    public static String ID_FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_INTERSTITIAL_ID";
}
