// Stand-in for the StartApp ad SDK, which isn't served here: an ad is "shown" by a line in the log,
// and a display listener is told that the ad was displayed, then hidden.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {

    private static final String TAG = "StartAppAd";

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
        Log.i(TAG, "interstitial shown");
    }

    public void showAd(AdDisplayListener listener) {
        showAd();
        Ad ad = new Ad();
        listener.adDisplayed(ad);
        listener.adHidden(ad);
    }

    public static void showAd(Context context) {
        Log.i(TAG, "interstitial shown");
    }

    public static void onBackPressed(Context context) {
        showAd(context);
    }
}
