package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): the video of an ad's media. */
public abstract class VideoController {
    public abstract boolean hasVideoContent();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
