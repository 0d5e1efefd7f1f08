/*
 * Stand-in for the ad SDK's banner sizes (the SDK is not served by any registry here).
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
