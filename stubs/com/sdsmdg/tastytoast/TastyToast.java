package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the TastyToast library (not served here): shows the message as a plain toast.
 */
public class TastyToast {

    /**
     * length is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1); the plain toast has no look per type.
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        // The type argument is ignored, unlike TastyToast, which styles each type.
        return Toast.makeText(context, msg, length);
    }
}
