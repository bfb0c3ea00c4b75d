package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The app's Application class, named in the manifest.
 */
public class SampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
