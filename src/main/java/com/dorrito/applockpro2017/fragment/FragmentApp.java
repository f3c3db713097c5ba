/*
 * Shows installed apps in two lists, each filled by its own background load, with a lock toggle
 * per row and a search box that filters both. onStart starts the loads with fresh lists, and
 * onStop cancels them and closes their loading dialogs. Each finished load puts a new
 * AdapterBaseApp on its list. The search watcher is attached in the constructor to an EditText
 * held outside the fragment and reaches the lists through the fields. Two banner ads are added in
 * initView and destroyed in onDestroy.
 */
package com.dorrito.applockpro2017.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrito.applockpro2017.R;
import com.dorrito.applockpro2017.adapter.AdapterBaseApp;
import com.dorrito.applockpro2017.dialog.DialogLoad;
import com.dorrito.applockpro2017.item.ItemApp;
import com.dorrito.applockpro2017.methor.UtilMethor;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class FragmentApp extends Fragment {
    /**
     * lvgen is filled by the load with checkApp true and lvadvan by the one with false;
     * UtilMethor.getAppSys decides which apps each gets.
     */
    private RecyclerView lvgen, lvadvan;
    private NestedScrollView svapp;
    private ArrayList<ItemApp> arrAppge, arrAppad;
    private EditText edtSearch;
    private AdView adView, adView2;
    private LinearLayout bannerContainer1, bannerContainer2;
    private LoadApp loadApp, loadAppAd;

    /**
     * For the framework, which re-creates a restored fragment with no arguments.
     */
    public FragmentApp() {
    }

    @SuppressLint("ValidFragment")
    public FragmentApp(final EditText edtSearch) {
        this.edtSearch = edtSearch;
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the text rebuilds both shown lists from their adapters' full
                // copies.
                String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                // each list's adapter exists only once its apps have been loaded
                for (RecyclerView lvApp : new RecyclerView[]{lvgen, lvadvan}) {
                    if (lvApp != null && lvApp.getAdapter() != null) {
                        ((AdapterBaseApp) lvApp.getAdapter()).filter(text);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View mView) {
        lvgen = (RecyclerView) mView.findViewById(R.id.lv_gen);
        lvadvan = (RecyclerView) mView.findViewById(R.id.lv_advan);
        svapp = (NestedScrollView) mView.findViewById(R.id.sv_app);
        bannerContainer1 = (LinearLayout) mView.findViewById(R.id.banner_container1);
        bannerContainer2 = (LinearLayout) mView.findViewById(R.id.banner_container2);

        // A single-column grid lays the apps out as a plain vertical list.
        lvgen.setLayoutManager(getGrid(1));
        lvadvan.setLayoutManager(getGrid(1));
        lvgen.setNestedScrollingEnabled(false);
        lvadvan.setNestedScrollingEnabled(false);
        // onStart replaces these lists before any load uses them.
        arrAppge = new ArrayList<>();
        arrAppad = new ArrayList<>();
        adView = new AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer1.addView(adView);
        adView.loadAd();
        adView2 = new AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer2.addView(adView2);
        adView2.loadAd();
    }

    private GridLayoutManager getGrid(int i) {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), i);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return mLayoutManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each load fills new lists: the shown adapters keep theirs until the loads are done.
        arrAppge = new ArrayList<>();
        arrAppad = new ArrayList<>();
        // With the default AsyncTask executor, the two tasks run one after the other, not at the
        // same time.
        loadApp = new LoadApp(true, lvgen, arrAppge);
        loadApp.execute();
        loadAppAd = new LoadApp(false, lvadvan, arrAppad);
        loadAppAd.execute();
    }

    @Override
    public void onStop() {
        // Loads still running are dropped with their dialogs, as the screen may go away before
        // they finish; onStart loads again.
        for (LoadApp task : new LoadApp[]{loadApp, loadAppAd}) {
            // cancel(false) lets a running doInBackground finish but suppresses onPostExecute, so
            // no adapter is set after stop. Both tasks and their dialogs are set in onStart, which
            // always runs first, because execute calls onPreExecute before returning.
            task.cancel(false);
            task.load.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // adView2 is created alongside adView in initView, so a non-null adView means both exist.
        if (adView != null) {
            adView.destroy();
            adView2.destroy();
        }
        super.onDestroy();
    }

    class LoadApp extends AsyncTask<Void, Void, ArrayList<ItemApp>> {
        /**
         * Passed to UtilMethor.getAppSys to choose which set of apps this task loads.
         */
        private Boolean checkApp;
        private RecyclerView lvApp;
        private DialogLoad load;
        private ArrayList<ItemApp> arrApp;

        public LoadApp(Boolean checkApp, RecyclerView lvApp, ArrayList<ItemApp> arrApp) {
            this.checkApp = checkApp;
            this.lvApp = lvApp;
            this.arrApp = arrApp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the main thread before doInBackground starts.
            load = new DialogLoad(getActivity());
            load.show();
        }

        @Override
        protected ArrayList<ItemApp> doInBackground(Void... voids) {
            // The list passed in is filled and returned, so the adapter receives that same list
            // object, which its filter later clears and refills.
            arrApp.addAll(UtilMethor.getAppSys(getActivity(), checkApp));
            return arrApp;
        }

        @Override
        protected void onPostExecute(ArrayList<ItemApp> itemApps) {
            super.onPostExecute(itemApps);
            // A new adapter shows the full list; any search text typed before the load finished is
            // not applied again.
            lvApp.setAdapter(new AdapterBaseApp(getActivity(), itemApps));
            load.dismiss();
        }
    }
}
