/*
 * Stand-in for Firebase Remote Config, which no registry serves here: no remote values are
 * fetched, so every key reads as having no value, and getLong answers 0 as the library does then.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public long getLong(String key) {
        return 0L;
    }
}
