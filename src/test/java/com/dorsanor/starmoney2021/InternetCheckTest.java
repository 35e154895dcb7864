/*
 * Checks that InternetCheck.isInternetOn reports online when the mobile or Wi-Fi network is
 * connected or connecting, offline when both are disconnected, and goes by Wi-Fi alone when there
 * is no mobile network.
 */
package com.dorsanor.starmoney2021;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InternetCheckTest {

    /**
     * Sets the shadow ConnectivityManager's networks for type 0 (TYPE_MOBILE) and type 1
     * (TYPE_WIFI), both available, in the given states, then asks InternetCheck.
     */
    private static boolean online(NetworkInfo.State mobile, NetworkInfo.State wifi) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile state leaves no mobile network at all, as on a Wi-Fi-only device.
        shadowOf(manager).setNetworkInfo(0, mobile == null ? null : ShadowNetworkInfo.newInstance(null, 0, 0, true, mobile));
        shadowOf(manager).setNetworkInfo(1, ShadowNetworkInfo.newInstance(null, 1, 0, true, wifi));
        return new InternetCheck().isInternetOn(context);
    }

    @Test
    public void mobileOrWifiConnectedOrConnectingIsOnline() {
        assertTrue(online(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED));
        assertTrue(online(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED));
        assertTrue(online(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTING));
        assertTrue(online(NetworkInfo.State.CONNECTING, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void bothDisconnectedIsOffline() {
        assertFalse(online(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void aDeviceWithoutMobileGoesByItsWifi() {
        assertTrue(online(null, NetworkInfo.State.CONNECTED));
        assertFalse(online(null, NetworkInfo.State.DISCONNECTED));
    }
}
