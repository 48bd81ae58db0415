/*
 * Resumable frame for TileCache.getTileCount that re-enters it on resumption with the sign bit of
 * label set.
 */
package app.tilecache;

public final class StoreContinuationB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final TileCache store;

    public StoreContinuationB(TileCache tileCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = tileCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object tileMetadata = this.store.getTileCount(this);
        // A suspension marker is passed straight up unchanged; any other value is wrapped in
        // S8.v_2 before it is returned.
        if (tileMetadata == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return tileMetadata;
        }
        return new S8.v_2(tileMetadata);
    }
}
