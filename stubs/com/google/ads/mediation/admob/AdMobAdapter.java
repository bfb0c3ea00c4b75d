package com.google.ads.mediation.admob;

/** Stand-in for the Google Mobile Ads SDK (not served here): names the adapter of network extras. */
public final class AdMobAdapter {
}
