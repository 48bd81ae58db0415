/*
 * Binds to the native library secrets at class load and exposes one native method that returns an
 * access token for a given key.
 */
package com.obrotia.maastokartat;

/**
 * Gives access to secrets stored in native code.
 */
public final class Secrets {
    public static final SecretsCompanion Companion = new SecretsCompanion(0);

    public final native String getMapboxAccessToken(String apiKey);

    public static final class SecretsCompanion {
        private SecretsCompanion() {
        }

        public SecretsCompanion(int defaultMarker) {
            this();
        }
    }

    static {
        System.loadLibrary("secrets");
    }
}
