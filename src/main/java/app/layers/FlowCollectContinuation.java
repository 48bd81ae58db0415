/*
 * Resumable frame for MapFlowCollector.emit that keeps the resumed result and a label, then
 * re-enters emit with itself as the continuation.
 */
package app.layers;

import app.track.MapFlowCollector;

public final class FlowCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final MapFlowCollector collector;

    public FlowCollectContinuation(MapFlowCollector mapFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = mapFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set on each resumption before emit is called; null is passed in
        // place of a value.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
