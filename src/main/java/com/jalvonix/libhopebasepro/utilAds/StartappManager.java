/*
 * Shows one StartApp ad at a time through a shared instance from a synchronized factory.
 * createStartapp returns early when offline or while an ad object is held, otherwise initializes
 * the SDK, loads an ad and shows it. Hiding, clicking or a failed display releases the ad through
 * removeStartapp, so a later call can show another.
 */
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

import com.jalvonix.libhopebasepro.utilmethor.CommonVLAds;
import com.jalvonix.libhopebasepro.utilmethor.Util;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartappManager {
    private Context context;
    private StartAppAd startAppAd;
    private static StartappManager startappManager;

    public StartappManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later contexts are ignored.
     */
    public static synchronized StartappManager getStartappAds(Context context) {
        if (startappManager == null) {
            startappManager = new StartappManager(context);
        }
        return startappManager;
    }

    public void createStartapp() {
        if (!Util.networkconection(context))
            return;
        // Stops a second ad from stacking over one still held.
        if (isStartappAds())
            return;


        startAppAd = new StartAppAd(context);
        StartAppSDK.init(context, CommonVLAds.STARTAPP_ID, true);
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        // adDisplayed leaves the field set, so a visible ad keeps blocking new ones until it is
        // hidden or clicked.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                removeStartapp();
            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {
                removeStartapp();
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                removeStartapp();
            }
        });

    }

    public boolean isStartappAds() {
        if (startAppAd != null)
            return true;
        return false;
    }

    public void removeStartapp() {
        try {
            if (startAppAd != null)
                startAppAd.close();
            // Clearing the field makes isStartappAds false and lets createStartapp show a new ad.
            startAppAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
