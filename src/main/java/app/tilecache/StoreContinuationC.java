/*
 * Resumable frame for TileCache.deleteOutdatedTiles that carries a store slot and a timestamp,
 * neither set here, with the result and label.
 */
package app.tilecache;

public final class StoreContinuationC extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TileCache current;
    public long timestamp;
    public Object result;
    public int label;
    public final TileCache store;

    public StoreContinuationC(TileCache tileCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = tileCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters deleteOutdatedTiles with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.store.deleteOutdatedTiles(this);
    }
}
