/*
 * Settings screen with four controls. One row opens ActivityLockSetting, another shows a rating
 * dialog, a switch starts or stops ServiceTimeApp, and a label shows the current unlock mode. The
 * switch and the service share the SERVICE_TIME flag in SharedMng, so the switch shows whether the
 * service was last started here. onStart refreshes the mode label each time the screen returns,
 * such as after ActivityLockSetting closes. A banner ad is added in onViewCreated and destroyed in
 * onDestroy.
 */
package com.dorrito.applockpro2017.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dorrito.applockpro2017.R;
import com.dorrito.applockpro2017.activity.ActivityLockSetting;
import com.dorrito.applockpro2017.methor.CommonVL;
import com.dorrito.applockpro2017.methor.SharedMng;
import com.dorrito.applockpro2017.service.ServiceTimeApp;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.kyleduo.switchbutton.SwitchButton;
import com.libdialog.dialograte.DialogShow;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

public class FragmentSetting extends Fragment implements View.OnClickListener {
    private LinearLayout llUnlockSetting, llThemeRate;
    private TypefaceTextView txtUnlockMode;
    private SwitchButton sbtnActive;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        adView = new AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    private void initView(View mView) {
        llUnlockSetting = (LinearLayout) mView.findViewById(R.id.ll_unlock_setting);
        txtUnlockMode = (TypefaceTextView) mView.findViewById(R.id.txt_unlock_mode);
        llThemeRate = (LinearLayout) mView.findViewById(R.id.ll_theme_rate);
        sbtnActive = (SwitchButton) mView.findViewById(R.id.sbtn_active);
        llUnlockSetting.setOnClickListener(this);
        llThemeRate.setOnClickListener(this);
        sbtnActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener acts only when the switch and the stored flag disagree. When they
                // already match, nothing is started or stopped, so repeated events cannot start
                // the service twice.
                boolean isStartService = SharedMng.getSharedPre(getActivity()).getBooleanMngService(CommonVL.SharedPre.SERVICE_TIME, false);
                if (!isStartService && isChecked) {
                    // The switch already holds this value, and setChecked with an unchanged value
                    // does not call the listener again.
                    sbtnActive.setChecked(true);
                    SharedMng.getSharedPre(getActivity()).setBooleanMngService(CommonVL.SharedPre.SERVICE_TIME, true);
                    getActivity().startService(new Intent(getActivity(), ServiceTimeApp.class));
                } else if (isStartService && !isChecked) {
                    sbtnActive.setChecked(false);
                    SharedMng.getSharedPre(getActivity()).setBooleanMngService(CommonVL.SharedPre.SERVICE_TIME, false);
                    getActivity().stopService(new Intent(getActivity(), ServiceTimeApp.class));
                }
            }
        });
        // The listener is attached before this point, so checking the switch here does call it.
        // Switch and flag then agree, so it starts nothing.
        boolean isStartService = SharedMng.getSharedPre(getActivity()).getBooleanMngService(CommonVL.SharedPre.SERVICE_TIME, false);
        if (isStartService)
            sbtnActive.setChecked(true);
        else
            sbtnActive.setChecked(false);

    }

    @Override
    public void onStart() {
        super.onStart();
        // LOCK_KILL 0 shows the pattern label and 1 the code label. With the default -1, the label
        // keeps the text it already had.
        int styleLock = SharedMng.getSharedPre(getActivity()).getIntMngService(CommonVL.SharedPre.LOCK_KILL, -1);
        if (styleLock == 0)
            txtUnlockMode.setText(getActivity().getString(R.string.unlock_mode_settings) + " " + getActivity().getString(R.string.pattern_settings));
        else if (styleLock == 1) {
            txtUnlockMode.setText(getActivity().getString(R.string.unlock_mode_settings) + " " + getActivity().getString(R.string.code_settings));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_unlock_setting:

                startActivity(new Intent(getActivity(), ActivityLockSetting.class));
                break;
            case R.id.ll_theme_rate:
                DialogShow.showDialogSmileyCompass(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // adView is set in onViewCreated, so it is still null if the view was never created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
