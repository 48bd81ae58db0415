/*
 * Resumable frame for MapLayerManager.getPreviousBaseLayer with an extra manager slot, current,
 * not set here; resumption records the result and re-enters getPreviousBaseLayer.
 */
package app.layers;

public final class ProcessorContinuationB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MapLayerManager current;
    public Object result;
    public int label;
    public final MapLayerManager owner;

    public ProcessorContinuationB(MapLayerManager mapLayerManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = mapLayerManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before each re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getPreviousBaseLayer(this);
    }
}
