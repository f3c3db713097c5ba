/*
 * Runs a full-screen pattern lock as an overlay window over other apps. onCreate inflates the
 * layout, adds it through the window manager and wires up the pattern view. onStartCommand then
 * shows the icon of the package named in the start intent. When the drawn pattern equals the
 * stored PASS_LOCk value, or no value is stored, the service stops itself and onDestroy removes
 * the overlay. A wrong pattern leaves the overlay up and shows a toast, vibrating first if
 * VIBRATE_PATTERN is on.
 */
package com.dorrito.applockpro2017.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrito.applockpro2017.R;
import com.dorrito.applockpro2017.methor.CommonVL;
import com.dorrito.applockpro2017.methor.SharedMng;
import com.dorrito.applockpro2017.methor.UtilMethor;
import com.takwolf.android.lock9.Lock9View;

public class ServiceLockPattern extends Service {

    private View mView;
    private WindowManager mWindow;
    private ImageView imvApp;
    private Lock9View mLock9View;
    private Vibrator vibrator;
    private LinearLayout llservicepattern;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mView = LayoutInflater.from(this).inflate(R.layout.service_pattern, null);

        mWindow = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // TYPE_PHONE makes the view a window drawn above other apps' activities, which the
        // platform allows only with the draw-over-apps permission.
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Dialog;


        if (Build.VERSION.SDK_INT >= 21) {
            params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }

        // The system UI flags are set on the view before it is attached, so they apply as soon as
        // the window appears. initService runs after addView and looks up its child views in the
        // same inflated tree.
        this.hideNavigationBar();
        mWindow.addView(mView, params);

        this.initService();
    }

    private void hideNavigationBar() {
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            if (Build.VERSION.SDK_INT >= 19) {
                // Reads back the flags set just above and ORs in the immersive ones, so on API 19
                // and later all four flags stay set together.
                mView.setSystemUiVisibility(mView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the title icon, the pattern view and the layout inside the inflated overlay. This must
     * finish before onStartCommand writes to imvApp, which Android ensures by always calling
     * onCreate first.
     */
    private void initService() {
        imvApp = (ImageView) mView.findViewById(R.id.img_service_title);
        mLock9View = (Lock9View) mView.findViewById(R.id.lock_service_view);
        llservicepattern = (LinearLayout) mView.findViewById(R.id.ll_service_pattern);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        mLock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                // The stored secret is read on every attempt, so a change saved elsewhere applies
                // to the next pattern drawn. Null and empty both count as no password.
                String pass = SharedMng.getSharedPre(ServiceLockPattern.this).getStringMngService(CommonVL.SharedPre.PASS_LOCk, null);
                if (!TextUtils.isEmpty(pass)) {

                    if (password.equals(pass)) {//dung matkhau thi stop
                        // Stores true under SERVICE_APP before stopping, so the value is already
                        // saved by the time onDestroy removes the overlay.
                        SharedMng.getSharedPre(ServiceLockPattern.this).setBooleanMngService(CommonVL.SharedPre.SERVICE_APP, true);
                        stopSelf();
                    } else {

                        boolean isVibratePattern = SharedMng.getSharedPre(ServiceLockPattern.this).getBooleanMngService(CommonVL.SharedPre.VIBRATE_PATTERN, false);

                        if (isVibratePattern) {
                            vibrator.vibrate(1000);
                        }

                        UtilMethor.showToast(ServiceLockPattern.this, "wrong password!", 1, 3);
                    }
                } else {
                    // With no password stored, the first finished pattern of any shape stops the
                    // overlay, and SERVICE_APP is not written.
                    stopSelf();
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Sets the title icon to the app named in the GET_PACKAGEID extra; an unknown package
            // is logged and the icon stays unchanged.
            // A sticky restart by the system brings no intent, so the icon is left as it is.
            if (intent != null) {
                Drawable appIcon = getPackageManager().getApplicationIcon(intent.getStringExtra(CommonVL.GET_PACKAGEID));

                imvApp.setImageDrawable(appIcon);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep removeView from running twice on the same view.
        if (mView != null) {
            mWindow.removeView(mView);
            mView = null;
        }
    }
}
