// Stand-in for Google's Mobile Ads SDK: the interstitial callbacks that the app overrides.
package com.google.android.gms.ads;

/**
 * Only two of the SDK's AdListener callbacks; onAdLoaded and the rest are missing.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
