/*
 * A tile result with one shared INSTANCE. Equality is by type alone, the hash is constant, and the
 * string form is the class name.
 */
package com.obrotia.maastokartat.tiles_v2.entity;

import app.maplayers.TileResult;

public final class NoTile extends TileResult {
    public static final NoTile INSTANCE = new NoTile();

    private NoTile() {
        super();
    }

    @Override
    public boolean equals(Object in) {
        if (this == in)
            return true;
        return in instanceof NoTile;
    }

    @Override
    public int hashCode() {
        return 1591755028;
    }

    @Override
    public String toString() {
        return "NoTile";
    }

}
