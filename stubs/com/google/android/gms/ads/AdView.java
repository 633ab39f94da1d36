// Stand-in for the ad SDK's banner AdView (the SDK is served by no registry here): a plain view
// that shows no ad. Loading marks it loaded and calls the listener's onAdLoaded; each lifecycle
// call is logged under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d("Ads", "banner loaded");
        // Calls onAdLoaded at once, unlike the SDK, which loads asynchronously.
        if (adListener != null) adListener.onAdLoaded();
    }

    public void pause() {
        Log.d("Ads", "banner paused");
    }

    public void resume() {
        Log.d("Ads", "banner resumed");
    }

    public void destroy() {
        Log.d("Ads", "banner destroyed");
    }
}
