/*
 * Resumable frame for MapLayerManager.setBaseLayer that carries a MapLayer, a BaseLayer and a
 * manager reference, none set here, alongside the result and label.
 */
package app.layers;

import app.maplayers.MapLayer;

public final class LayerLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MapLayer state;
    public BaseLayer layer;
    public Object result;
    public int label;
    public final MapLayerManager owner;
    public MapLayerManager current;

    public LayerLoadContinuation(MapLayerManager mapLayerManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = mapLayerManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then calls setBaseLayer with null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.setBaseLayer(null, this);
    }
}
