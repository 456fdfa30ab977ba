package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad library's banner (play-services-ads is not served). There is no ad
 * network: it shows nothing.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request, where the real banner fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
