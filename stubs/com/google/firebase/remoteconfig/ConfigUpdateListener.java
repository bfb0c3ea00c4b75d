package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config (not served here): listener of server-pushed updates. */
public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
