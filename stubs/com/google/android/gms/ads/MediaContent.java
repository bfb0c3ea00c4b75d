package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): the media of a native ad. */
public interface MediaContent {
    VideoController getVideoController();
}
