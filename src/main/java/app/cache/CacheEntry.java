/*
 * Read-only map entry that pairs a string key with a WeakValue holding a TileFlow. getValue
 * dereferences that weak reference, so it returns null once the TileFlow has been collected, and
 * setValue always throws UnsupportedOperationException.
 */
package app.cache;

import app.tiles.TileFlow;

import java.util.Map;

public final class CacheEntry implements Map.Entry<String, TileFlow> {
    public final String key;
    public final WeakValue value;

    public CacheEntry(String key, WeakValue ref) {
        this.key = key;
        this.value = ref;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CacheEntry)) {
            return false;
        } else {
            CacheEntry entry = (CacheEntry)other;
            // Value comparison goes through WeakValue.equals, so two entries whose values were
            // collected never compare equal, even with equal keys.
            return this.key.equals(entry.key) && this.value.equals(entry.value);
        }
    }

    public final String getKey() {
        return this.key;
    }

    public final TileFlow getValue() {
        return (TileFlow)this.value.get();
    }

    public final int hashCode() {
        return this.key.hashCode() * 31 + this.value.hashCode();
    }

    public final TileFlow setValue(TileFlow value) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
