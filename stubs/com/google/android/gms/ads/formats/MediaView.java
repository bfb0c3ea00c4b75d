package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the Google Mobile Ads SDK (not served here): the old form of the media view. */
public class MediaView extends com.google.android.gms.ads.nativead.MediaView {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
