/*
 * Dialog asking the user to grant usage access. It offers to open the system usage-access settings
 * or to close the calling activity. It can't be cancelled by back or an outside touch, so only its
 * two buttons close it. The Activity passed second handles both button actions; the first context
 * only builds the dialog.
 */
package com.dorrito.applockpro2017.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dorrito.applockpro2017.R;

public class DialogCheckPermisson extends Dialog implements View.OnClickListener {
    private Button btnCancel, btnSetting;
    private Activity mContext;

    public DialogCheckPermisson(Context context, Activity mContext) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A system alert window type lets the dialog show without being tied to an activity
        // window, which requires the platform's overlay permission.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_check_permisson);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initDialog(context);
        // mContext is assigned after initDialog, but it is only used in onClick, which can't run
        // before the constructor returns.
        this.mContext = mContext;
    }

    private void initDialog(Context context) {
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSetting = (Button) findViewById(R.id.btn_setting);
        btnCancel.setOnClickListener(this);
        btnSetting.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window is widened to full width when the dialog is created, because the default
        // dialog window is narrower.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                mContext.finish();
                dismiss();
                break;
            case R.id.btn_setting:
                // The dialog closes right after the settings screen is started; nothing here
                // checks whether access was granted.
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }
}
