package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network banner (an ad service, not rebuilt here): an empty
 * view that loads and shows nothing.
 */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Empty here; the Audience Network AdView requests a banner from the network.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
