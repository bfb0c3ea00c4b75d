package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config (not served here): its settings, which no server reads. */
public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
