/*
 * Loading dialog with no title and a transparent background. Back and outside touches can't cancel
 * it, so whoever shows it must dismiss it.
 */
package com.dorrito.applockpro2017.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dorrito.applockpro2017.R;

public class DialogLoad extends Dialog {
    public DialogLoad(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_load);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }
}
