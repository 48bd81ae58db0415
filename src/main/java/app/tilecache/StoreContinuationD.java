package app.tilecache;

public final class StoreContinuationD extends Y8.c_2 {
    public Object result;
    public int label;
    public final TileCache store;

    public StoreContinuationD(TileCache tileCache, Y8.c_2 continuation) {
        super(continuation);
        this.store = tileCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object tileMetadata = this.store.readTile(null, null, this);
        if (tileMetadata == X8.a_2.COROUTINE_SUSPENDED) {
            return tileMetadata;
        }
        return new S8.v_2(tileMetadata);
    }
}
