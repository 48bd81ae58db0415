package com.obrotia.maastokartat.tiles_v2.entity;

import tiles.TileResult;

public final class NoTile extends TileResult {
    public static final NoTile INSTANCE = new NoTile();

    private NoTile() {
        super(0);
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
