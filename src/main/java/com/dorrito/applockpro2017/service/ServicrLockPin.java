/*
 * Runs a full-screen numeric PIN lock as an overlay window, built the same way as the pattern
 * lock. onCreate adds the inflated view and wires the keypad, and onStartCommand sets the title
 * icon from the package named in the start intent. Digit keys append to arrNumber, and the masked
 * field shows the digits joined into one string. After every key press that string is compared
 * with the stored PASS_LOCk value: a match, or no stored value, stops the service, and onDestroy
 * then removes the overlay. The home button also stops it and opens the launcher.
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
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.applockpro2017.R;
import com.dorrito.applockpro2017.methor.CommonVL;
import com.dorrito.applockpro2017.methor.SharedMng;

import java.util.ArrayList;

public class ServicrLockPin extends Service implements View.OnClickListener {

    private View mView;
    private Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0;
    private TextView codeField1;
    private ImageButton ibtnerase;
    private ImageButton ibtnhome;
    private ImageView imvTitle;
    private WindowManager mWindow;
    /**
     * Digits entered so far, in order. Every handler that changes this list also rewrites
     * codeField1, so the two stay in step.
     */
    private ArrayList<Integer> arrNumber;
    Vibrator vibrator;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mView = LayoutInflater.from(this).inflate(R.layout.service_pin, null);

        mWindow = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Dialog;


        if (Build.VERSION.SDK_INT >= 21) {
            params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }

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
                mView.setSystemUiVisibility(mView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initService() {
        // Created here, before any listener is attached, so every handler below finds an empty
        // list on first use.
        arrNumber = new ArrayList<>();

        btn1 = (Button) mView.findViewById(R.id.button1);
        btn2 = (Button) mView.findViewById(R.id.button2);
        btn3 = (Button) mView.findViewById(R.id.button3);
        btn4 = (Button) mView.findViewById(R.id.button4);
        btn5 = (Button) mView.findViewById(R.id.button5);
        btn6 = (Button) mView.findViewById(R.id.button6);
        btn7 = (Button) mView.findViewById(R.id.button7);
        btn8 = (Button) mView.findViewById(R.id.button8);
        btn9 = (Button) mView.findViewById(R.id.button9);
        btn0 = (Button) mView.findViewById(R.id.button0);

        codeField1 = (TextView) mView.findViewById(R.id.passcode_1);

        imvTitle = (ImageView) mView.findViewById(R.id.img_title);

        ibtnerase = (ImageButton) mView.findViewById(R.id.button_erase);
        ibtnhome = (ImageButton) mView.findViewById(R.id.ibtn_home);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn0.setOnClickListener(this);

        // Stops the overlay and sends the user to the home screen. FLAG_ACTIVITY_NEW_TASK is
        // needed because a service has no activity task to start into. Unlike a correct PIN, this
        // path writes no SERVICE_APP value.
        ibtnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();

                Intent startHome = new Intent(Intent.ACTION_MAIN);
                startHome.addCategory(Intent.CATEGORY_HOME);
                startHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startHome);
            }
        });

        // Returning false leaves the long press unconsumed, so the view also delivers the ordinary
        // click when the finger lifts. That erase click then finds an empty list and changes
        // nothing.
        ibtnerase.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                arrNumber.clear();
                codeField1.setText("");
                return false;
            }
        });

        // Removes the last digit and rebuilds the field text from the digits that remain; on an
        // empty list it does nothing. Example: digits 4, 7, 2 become 4, 7 and the field shows 47.
        // No password check runs after erasing.
        ibtnerase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textpass = "";
                if (arrNumber.size() > 0) {
                    arrNumber.remove(arrNumber.size() - 1);

                    for (Integer item : arrNumber) {
                        textpass = textpass + item;
                    }

                    codeField1.setText(textpass);
                }
            }
        });

        setupEditText(codeField1);
    }

    private void setupEditText(TextView editText) {
        // TYPE_NULL keeps the soft keyboard from editing the field, so input comes only from the
        // on-screen keys. The password transformation masks each digit shown.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnTouchListener(touchListener);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        // Runs on every touch event, not only on a tap, so any touch on the field wipes the
        // entered digits. Returning false lets the field handle the event as well.
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            ServicrLockPin.this.clearFields();
            return false;
        }
    };

    private void clearFields() {
        arrNumber.clear();
        codeField1.setText("");
        // Focus is requested 200 milliseconds later through the field's own message queue, rather
        // than during the touch handling.
        codeField1.postDelayed(new Runnable() {
            public void run() {
                codeField1.requestFocus();
            }
        }, 200);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Same icon lookup as ServiceLockPattern: an unknown package is logged and the icon is
            // left as it is.
            // A sticky restart by the system brings no intent, so the icon is left as it is.
            if (intent != null) {
                Drawable appIcon = getPackageManager().getApplicationIcon(intent.getStringExtra(CommonVL.GET_PACKAGEID));

                imvTitle.setImageDrawable(appIcon);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep removeView from running twice for the same view.
        if (mView != null) {
            mWindow.removeView(mView);
            mView = null;
        }
    }

    /**
     * Only the ten digit buttons are registered with this listener, so each click resolves to one
     * digit from 0 to 9 before being appended.
     */
    @Override
    public void onClick(View view) {
        int number = 0;
        switch (view.getId()) {
            case R.id.button1:
                number = 1;
                break;

            case R.id.button2:
                number = 2;
                break;

            case R.id.button3:
                number = 3;
                break;

            case R.id.button4:
                number = 4;
                break;

            case R.id.button5:
                number = 5;
                break;

            case R.id.button6:
                number = 6;
                break;

            case R.id.button7:
                number = 7;
                break;

            case R.id.button8:
                number = 8;
                break;

            case R.id.button9:
                number = 9;
                break;

            case R.id.button0:
                number = 0;
                break;
            default:
                break;
        }

        addtext(number);
    }

    private void addtext(int currentValue) {
        String textpass = "";

        // Caps input at ten digits: a key is taken only while fewer than ten are stored, and later
        // presses are ignored with no check. Example: with ten digits stored, size 10 is above 9
        // and the method returns at once.
        if (arrNumber.size() > 9 || currentValue == -1) {
            return;
        } else {
            arrNumber.add(currentValue);
        }

        // Rebuilds the whole string from the list on every press, so the field always matches
        // arrNumber.
        for (Integer item : arrNumber) {
            textpass = textpass + item;
        }

        codeField1.setText(textpass);

        // The check runs after every digit, so the PIN unlocks the moment the typed string equals
        // it, with no confirm key. Example: with 1234 stored, keys 1, 2, 3, 4 give textpass 1234
        // on the fourth press, which stores true under SERVICE_APP and stops the service.
        String pass = SharedMng.getSharedPre(this).getStringMngService(CommonVL.SharedPre.PASS_LOCk, null);

        if (!TextUtils.isEmpty(pass)) {

            if (textpass.equals(pass)) {
                SharedMng.getSharedPre(this).setBooleanMngService(CommonVL.SharedPre.SERVICE_APP, true);
                stopSelf();
            } else {
                // Runs on every press that does not match, including presses that form a prefix of
                // the PIN. It vibrates only when VIBRATE_PASS is true.
                boolean isVibratePass = SharedMng.getSharedPre(this).getBooleanMngService(CommonVL.SharedPre.VIBRATE_PASS, false);

                if (isVibratePass) {
                    vibrator.vibrate(1000);
                }
            }
        } else {
            // With no stored value, any single digit press stops the overlay, and SERVICE_APP is
            // not written.
            stopSelf();
        }
    }
}
