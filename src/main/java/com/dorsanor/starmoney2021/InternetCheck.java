package com.dorsanor.starmoney2021;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Offers one check, isInternetOn, which reports whether the mobile or Wi-Fi connection is
 * up or coming up.
 */
public class InternetCheck {


    //Check Internet connection
    public boolean isInternetOn(Context context) {

        ConnectivityManager cn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network counts as available while still CONNECTING, so true may be returned before
        // traffic can flow.
        if (state(cn, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
                ||
                state(cn, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
                ||
                state(cn, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
                ||
                state(cn, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {


            return true;
        } else if (


              state(cn, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
                      ||
                      state(cn, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED
        ) {

            return false;
        }


        // Any state other than the four listed, such as SUSPENDED or UNKNOWN on both types, also
        // ends up here as false.
        return false;
    }

    // A type that the device lacks, such as mobile on a Wi-Fi-only tablet, has no NetworkInfo: it is
    // not connected.
    private NetworkInfo.State state(ConnectivityManager cn, int type) {
        NetworkInfo info = cn.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }
}
