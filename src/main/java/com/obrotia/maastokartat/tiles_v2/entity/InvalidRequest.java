/*
 * A tile result with one shared instance. The private constructor makes INSTANCE the only object,
 * and every InvalidRequest is equal to it.
 */
package com.obrotia.maastokartat.tiles_v2.entity;

import app.maplayers.TileResult;

public final class InvalidRequest extends TileResult {
    public static final InvalidRequest INSTANCE = new InvalidRequest();

    private InvalidRequest() {
        super();
    }

    @Override
    public boolean equals(Object in) {
        if (this == in)
            return true;
        return in instanceof InvalidRequest;
    }

    @Override
    public int hashCode() {
        // A fixed hash, consistent with equals because all instances are equal.
        return 76620957;
    }

    @Override
    public String toString() {
        return "InvalidRequest";
    }

}
