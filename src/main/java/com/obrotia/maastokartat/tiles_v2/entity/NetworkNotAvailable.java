/*
 * A tile result with a single shared INSTANCE, since the constructor is private. Equality holds
 * for any NetworkNotAvailable, and the hash is a fixed constant.
 */
package com.obrotia.maastokartat.tiles_v2.entity;

import app.maplayers.TileResult;

public final class NetworkNotAvailable extends TileResult {
    public static final NetworkNotAvailable INSTANCE = new NetworkNotAvailable();

    private NetworkNotAvailable() {
        super();
    }

    @Override
    public boolean equals(Object in) {
        if (this == in)
            return true;
        return in instanceof NetworkNotAvailable;
    }

    @Override
    public int hashCode() {
        return -1694092897;
    }

    @Override
    public String toString() {
        return "NetworkNotAvailable";
    }

}
