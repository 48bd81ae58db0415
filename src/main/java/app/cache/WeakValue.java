/*
 * Weak reference to a TileFlow that compares by the referent's a() value and can report whether
 * the referent has been collected.
 */
package app.cache;

import app.tiles.TileFlow;

import java.lang.ref.WeakReference;

public final class WeakValue extends WeakReference<TileFlow> {

    public WeakValue(TileFlow referent) {
        super(referent);
    }

    /**
     * True only while the referent is live and value is a TileFlow whose a() is the same reference
     * as the referent's.
     */
    public final boolean matches(Object value) {
        TileFlow tileFlow = (TileFlow) this.get();
        return value instanceof TileFlow && tileFlow != null &&
                tileFlow.a() == ((TileFlow) value).a();
    }

    public final boolean isCleared() {
        return this.get() == null;
    }

    /**
     * Accepts any WeakReference. Equality holds only while both referents are live TileFlows with
     * equal a() values, so a cleared reference equals nothing, not even itself.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof WeakReference)) {
            return false;
        }

        TileFlow tileFlow = (TileFlow) this.get();
        Object otherValue = ((WeakReference) other).get();

        if (tileFlow != null && otherValue instanceof TileFlow
                && tileFlow.a().equals(((TileFlow) otherValue).a())) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        TileFlow tileFlow = (TileFlow) this.get();
        // A cleared reference hashes to 0.
        return tileFlow != null ? tileFlow.hashCode() : 0;
    }
}
