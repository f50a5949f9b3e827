/*
 * Stand-in for Realm's configuration (see Realm in this folder): names a realm's file and the
 * asset that gives its first contents.
 */
package io.realm;

public class RealmConfiguration {
    private final String name;
    private final String assetFile;

    private RealmConfiguration(String name, String assetFile) {
        this.name = name;
        this.assetFile = assetFile;
    }

    public String getRealmFileName() {
        return name;
    }

    public String getAssetFile() {
        return assetFile;
    }

    public static class Builder {
        private String name = "default.realm";
        private String assetFile;

        public Builder name(String name) {
            // No check here, while Realm rejects a null or empty name with
            // IllegalArgumentException.
            this.name = name;
            return this;
        }

        public Builder assetFile(String assetFile) {
            this.assetFile = assetFile;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, assetFile);
        }
    }
}
