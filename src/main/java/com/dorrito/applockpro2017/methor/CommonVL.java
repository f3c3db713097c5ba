/*
 * Shared string constants: an intent extra key, a broadcast action name, the preference file name
 * and its keys, and a few settings. Both lock services read GET_PACKAGEID and several SharedPre
 * keys.
 */
package com.dorrito.applockpro2017.methor;

public class CommonVL {

    public class KeyIntent {
        public static final String PACKAGEID = "PACKAGEID";
    }

    public class ActionIntent {
        public final static String DATA_LOCK_BROADCAST_ANDROID = "DATA_LOCK_BROADCAST_ANDROID";
    }

    /**
     * Keys for the preference file that SharedMng opens by DATA_NAME. Both lock services compare
     * the user's input against the value stored under PASS_LOCk.
     */
    public class SharedPre {
        public static final String DATA_NAME = "Dorrito";
        public static final String PASS_LOCk = "PASS_LOCk";
        public static final String VIBRATE_PASS = "VIBRATE_PASS";
        public static final String VIBRATE_PATTERN = "VIBRATE_PATTERN";
        public static final String LOCK_KILL = "LOCK_KILL";
        public static final String SERVICE_APP = "SERVICE_APP";
        public static final String SERVICE_TIME = "SERVICE_TIME";
    }

    public static final String ID_BANNER_FACE = "YOUR_BANNER_PLACEMENT_ID";
    public static final String SPACE = " ";
    public static final String GET_PACKAGEID = "GET_PACKAGEID";
    public static String description = "Some Description About Your Admin";
    public static String Your_App_ID = "YOUR_APP_ID";

}
