/*
 * Stand-in for the ad SDK's interstitial ad (the SDK is not served by any registry here); the app
 * only declares a field of this type.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
