package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config (not served here): an error of a config update. */
public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
