package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here). The ad service is not rebuilt: every
 * load ends in this "no fill" error, posted on the main looper.
 */
public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static void postNoFill(Consumer<LoadAdError> receiver) {
        new Handler(Looper.getMainLooper()).post(
                () -> receiver.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }
}
