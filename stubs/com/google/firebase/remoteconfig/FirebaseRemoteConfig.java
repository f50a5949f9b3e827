/*
 * Stand-in for Firebase Remote Config, which no registry serves here: no remote values are
 * fetched. Each key's value is the setting of this machine under the key's own name (a Java system
 * property, such as realtime_max_cache_age); a key with no such setting has no value, and getLong
 * answers 0 for it, as the library does then.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /**
     * In the library, getInstance serves the default FirebaseApp and throws if Firebase was not
     * initialised; this stub returns one shared object with no setup.
     */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public long getLong(String key) {
        return Long.getLong(key, 0L);
    }
}
