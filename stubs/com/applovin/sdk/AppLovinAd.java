// Stand-in for an AppLovin ad: it holds nothing to show.
package com.applovin.sdk;

public class AppLovinAd {
}
