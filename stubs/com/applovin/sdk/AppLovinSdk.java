// Stand-in for the AppLovin ad SDK, which isn't served here: it starts nothing and fetches nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public static void initializeSdk(Context context) {
    }

    public AppLovinAdService getAdService() {
        return new AppLovinAdService();
    }
}
