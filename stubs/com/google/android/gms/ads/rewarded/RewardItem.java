package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK (not served here): a reward of a rewarded ad. */
public interface RewardItem {
}
