/*
 * Dialog that shows the label and icon of one package; Lock stores that package's locked flag and
 * Cancel only closes the dialog. The caller builds it, passes the package to initDialogset, then
 * shows it. The constructor has already inflated the layout, so initDialogset can fill the views
 * right away.
 */
package com.dorrito.applockpro2017.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.applockpro2017.R;
import com.dorrito.applockpro2017.methor.SharedMng;
import com.dorrito.applockpro2017.methor.UtilMethor;

/**
 * Shown from BroadCastinstallApp over any screen: names a newly installed app and offers to lock it.
 */
public class Dialog_Add_app extends Dialog implements View.OnClickListener {
    private ImageView imvIconAdd;
    private TextView txtNameAdd;
    private Button btnCancel, btnLock;
    private String packageName, appName;

    public Dialog_Add_app(Context context) {
        super(context);
        // Title removal must come before setContentView, because the window rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A system alert window lets the dialog appear without an activity of this app in front.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_add_app);
        initDialog();
    }

    private void initDialog() {
        imvIconAdd = (ImageView) findViewById(R.id.imv_icon_add);
        txtNameAdd = (TextView) findViewById(R.id.txt_name_add);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnLock = (Button) findViewById(R.id.btn_lock);
        btnCancel.setOnClickListener(this);
        btnLock.setOnClickListener(this);
    }

    public void initDialogset(String packageName) {
        this.packageName = packageName;
        // The package name is kept as the label if the lookup below fails. In that case the icon
        // view keeps whatever the layout gave it.
        appName = packageName;
        PackageManager pm = getContext().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            appName = pm.getApplicationLabel(ai).toString();
            imvIconAdd.setImageDrawable(pm.getApplicationIcon(ai));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        txtNameAdd.setText(appName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_lock:
                // This is the same key the Apps page reads for its lock icon: the package name
                // itself, set to true.
                SharedMng.getSharedPre(getContext()).setBooleanMngService(packageName, true);
                UtilMethor.showToast(getContext(), getContext().getString(R.string.Locked) + " " + appName, 0, 1);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
