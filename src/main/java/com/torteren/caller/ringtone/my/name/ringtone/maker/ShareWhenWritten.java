package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;

/**
 * Holds a share chooser until the speech engine has written its file, then starts it. The start
 * is posted to the main thread, so it also runs after the share handler has set the chooser.
 */
public class ShareWhenWritten extends UtteranceProgressListener {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The share chooser waiting for its file to be written, or null. */
    Intent chooser;

    public ShareWhenWritten(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chooser != null) {
                    activity.startActivity(chooser);
                    chooser = null;
                }
            }
        });
    }

    @Override
    public void onError(String utteranceId) {
        chooser = null;
    }
}
