/*
 * Suspension frame for MapLayerFragment.sendPurchaseResult. It keeps the fragment and a list of
 * items alive across a suspension, along with the resume result and the state label. On resume it
 * calls the static method again with itself.
 */
package app.map7;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class MapScreenSnapshot extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public MapLayerFragment savedFragment;
    public List savedItems;
    public Object result;
    public int label;
    public final MapLayerFragment fragment;

    public MapScreenSnapshot(MapLayerFragment mapLayerFragment, Continuation continuation) {
        super(continuation);
        this.fragment = mapLayerFragment;
    }

    @Override // Y8.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label tells sendPurchaseResult this frame is resuming, so it reuses it.
        this.label |= Integer.MIN_VALUE;
        return MapLayerFragment.sendPurchaseResult(this.fragment, null, this);
    }
}
