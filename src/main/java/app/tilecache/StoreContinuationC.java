package app.tilecache;

public final class StoreContinuationC extends Y8.c_2 {
    public TileCache current;
    public long timestamp;
    public Object result;
    public int label;
    public final TileCache store;

    public StoreContinuationC(TileCache tileCache, Y8.c_2 continuation) {
        super(continuation);
        this.store = tileCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TileCache.deleteStaleTiles(this.store, this);
    }
}
