package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config (not served here): an update pushed by the server. */
public interface ConfigUpdate {
}
