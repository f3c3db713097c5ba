/*
 * Settings screen for the lock: the radio group picks pattern or PIN and shows only that input,
 * the two vibrate switches write their flags as soon as they flip, and save stores the entered
 * code with its mode, then closes. initView loads the stored mode and flags into the views before
 * attaching the listeners that write them.
 */
package com.dorrito.applockpro2017.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dorrito.applockpro2017.R;
import com.dorrito.applockpro2017.methor.CommonVL;
import com.dorrito.applockpro2017.methor.SharedMng;
import com.dorrito.applockpro2017.methor.UtilMethor;
import com.kyleduo.switchbutton.SwitchButton;
import com.takwolf.android.lock9.Lock9View;

/**
 * Sets the unlock mode (LOCK_KILL 0 pattern, 1 PIN), the code both overlays check (PASS_LOCk) and
 * vibration on a wrong entry.
 */
public class ActivityLockSetting extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RadioGroup rgLockMode;
    private Lock9View mLock9View;
    private EditText edtPin;
    private SwitchButton sbtnVibratePattern, sbtnVibratePass;
    /**
     * Last pattern the Lock9View reported. It stays empty until a pattern is drawn, and drawing
     * again replaces it, so save takes only the latest one.
     */
    private String passPattern = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        initView();
    }

    private void initView() {
        rgLockMode = (RadioGroup) findViewById(R.id.rg_lock_mode);
        mLock9View = (Lock9View) findViewById(R.id.lock_setting_view);
        edtPin = (EditText) findViewById(R.id.edt_pin);
        sbtnVibratePattern = (SwitchButton) findViewById(R.id.sbtn_vibrate_pattern);
        sbtnVibratePass = (SwitchButton) findViewById(R.id.sbtn_vibrate_pass);
        findViewById(R.id.btn_save).setOnClickListener(this);

        mLock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                passPattern = password;
            }
        });
        // Attached before the stored mode is checked below, so that check can already swap the
        // shown input. The hidden input is GONE and takes no space.
        rgLockMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isPattern = checkedId == R.id.rb_pattern;
                mLock9View.setVisibility(isPattern ? View.VISIBLE : View.GONE);
                edtPin.setVisibility(isPattern ? View.GONE : View.VISIBLE);
            }
        });
        SharedMng sharedMng = SharedMng.getSharedPre(this);
        // Any stored mode other than 1 opens on the pattern input, including the default 0 when
        // nothing is saved.
        rgLockMode.check(sharedMng.getIntMngService(CommonVL.SharedPre.LOCK_KILL, 0) == 1 ? R.id.rb_pin : R.id.rb_pattern);
        sbtnVibratePattern.setChecked(sharedMng.getBooleanMngService(CommonVL.SharedPre.VIBRATE_PATTERN, false));
        sbtnVibratePass.setChecked(sharedMng.getBooleanMngService(CommonVL.SharedPre.VIBRATE_PASS, false));
        // Listeners are attached only after the stored values are set, so loading those values
        // does not write them straight back.
        sbtnVibratePattern.setOnCheckedChangeListener(this);
        sbtnVibratePass.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two vibrate switches use this listener, so any id other than the pattern switch
        // maps to VIBRATE_PASS.
        String key = buttonView.getId() == R.id.sbtn_vibrate_pattern ? CommonVL.SharedPre.VIBRATE_PATTERN : CommonVL.SharedPre.VIBRATE_PASS;
        SharedMng.getSharedPre(this).setBooleanMngService(key, isChecked);
    }

    @Override
    public void onClick(View v) {
        // The mode comes from the radio group at click time, not from preferences. For example,
        // with PIN chosen and 1234 typed, PASS_LOCk becomes 1234 and LOCK_KILL becomes 1.
        boolean isPattern = rgLockMode.getCheckedRadioButtonId() == R.id.rb_pattern;
        String pass = isPattern ? passPattern : edtPin.getText().toString();
        // An empty code leaves the stored code and mode untouched and keeps the screen open. This
        // happens when no pattern has been drawn yet or the PIN field is blank.
        if (TextUtils.isEmpty(pass)) {
            UtilMethor.showToast(this, getString(R.string.empty_code), 0, 3);
            return;
        }
        SharedMng.getSharedPre(this).setStringMngService(CommonVL.SharedPre.PASS_LOCk, pass);
        SharedMng.getSharedPre(this).setIntMngService(CommonVL.SharedPre.LOCK_KILL, isPattern ? 0 : 1);
        UtilMethor.showToast(this, getString(R.string.code_saved), 0, 1);
        finish();
    }
}
