package com.dorsanor.starmoney2021;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Offers one check, isInternetOn, which reports whether the network type 0 or type 1 connection is
 * up or coming up.
 */
public class InternetCheck {


    //Check Internet connection
    public boolean isInternetOn(Context context) {

        ConnectivityManager cn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network counts as available while still CONNECTING, so true may be returned before
        // traffic can flow; if getNetworkInfo returns null for a type the device lacks, getState
        // throws.
        if (cn.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED
                ||
                cn.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING
                ||
                cn.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING
                ||
                cn.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {


            return true;
        } else if (


              cn.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED
                      ||
                      cn.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED
        ) {

            return false;
        }


        // Any state other than the four listed, such as SUSPENDED or UNKNOWN on both types, also
        // ends up here as false.
        return false;
    }
}
