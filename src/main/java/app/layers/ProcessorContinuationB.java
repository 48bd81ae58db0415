package app.layers;

public final class ProcessorContinuationB extends Y8.c_2 {
    public MapLayerManager current;
    public Object result;
    public int label;
    public final MapLayerManager owner;

    public ProcessorContinuationB(MapLayerManager mapLayerManager, Y8.c_2 continuation) {
        super(continuation);
        this.owner = mapLayerManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getBaseLayerId(this);
    }
}
