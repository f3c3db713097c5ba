package com.libdialog.dialograte;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Replacement for the rate-dialog library (not served here): asks for a rating; its rate button
 * opens this app's store page.
 */
public class DialogShow {

    public static void showDialogSmileyCompass(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying the app? Rate it in the store.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
