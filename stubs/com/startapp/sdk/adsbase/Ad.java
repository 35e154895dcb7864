// Stand-in for StartApp's ad type, handed to display listeners.
package com.startapp.sdk.adsbase;

public class Ad {
}
