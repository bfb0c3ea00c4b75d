package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): listener of banner, native and old
 * interstitial loads, in both API forms (a failure as a LoadAdError or as its int code).
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
