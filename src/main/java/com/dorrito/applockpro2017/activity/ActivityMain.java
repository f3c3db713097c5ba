/*
 * Launcher screen that builds a two-page pager and asks for usage access whenever it comes to the
 * front without it. The first page is the apps list, fed by the shared search field, and the
 * second is the settings page. Pages left by an earlier instance are removed before the adapter is
 * set, so the pager always holds the fragments created here.
 */
package com.dorrito.applockpro2017.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.dorrito.applockpro2017.R;
import com.dorrito.applockpro2017.dialog.DialogCheckPermisson;
import com.dorrito.applockpro2017.fragment.FragmentApp;
import com.dorrito.applockpro2017.fragment.FragmentSetting;
import com.jalvonix.libhopebasepro.utilAds.StartappManager;

/**
 * Launcher screen: the search field over two pages, the apps to lock and the settings.
 */
public class ActivityMain extends FragmentActivity {
    private EditText edtSearch;
    private ViewPager vpMain;
    private DialogCheckPermisson mDialogCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        vpMain = (ViewPager) findViewById(R.id.vp_main);
        // Pages the framework restored hold no search field: new ones take their place.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        // FragmentPagerAdapter reuses any fragment already in the manager under its page tag and
        // then skips getItem. Without this removal, a recreated screen would show pages that are
        // not tied to edtSearch.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow applies the removal at once, before setAdapter below can look for those
        // fragments.
        restored.commitNow();

        final Fragment[] arrFragment = {new FragmentApp(edtSearch), new FragmentSetting()};
        // Titles are indexed by the same position as arrFragment, so both arrays must keep the
        // same length and order.
        final int[] arrTitle = {R.string.page_apps, R.string.page_setting};
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return arrFragment[position];
            }

            @Override
            public int getCount() {
                return arrFragment.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(arrTitle[position]);
            }
        });

        mDialogCheck = new DialogCheckPermisson(this, this);
        StartappManager.getStartappAds(this).createStartapp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher reads the app in front from UsageStatsManager, which needs usage access.
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
        // This runs on every resume, so returning from settings still without access shows the
        // dialog again. The isShowing check keeps a second show from stacking on a dialog that is
        // already up.
        if (mode != AppOpsManager.MODE_ALLOWED && !mDialogCheck.isShowing()) {
            mDialogCheck.show();
        }
    }
}
