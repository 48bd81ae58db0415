/*
 * Continuation for BaseMapFragment.addMapView. On resume it records the result, flags label with
 * its sign bit and re-enters addMapView with null arguments and itself. The fragment and item
 * fields are never set here.
 */
package app.detail;

import app.map6.MapLayerState;

import com.obrotia.maastokartat.item.detail.BaseMapFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FragmentContinuation extends ContinuationImpl {
    public BaseMapFragment fragment;
    public MapLayerState item;
    public Object result;
    public int label;
    public final BaseMapFragment owner;

    public FragmentContinuation(BaseMapFragment baseMapFragment, ContinuationImpl continuation) {
        super(continuation);
        this.owner = baseMapFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.addMapView(null, null, this);
    }
}
