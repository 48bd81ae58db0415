/*
 * A continuation bound to a MapFlowCollector; resuming it hands control back to that collector's
 * emit.
 */
package app.flow.ops;

import app.track.MapFlowCollector;

public final class FlowEmitContinuationF extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final MapFlowCollector collector;

    public FlowEmitContinuationF(MapFlowCollector mapFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = mapFlowCollector;
    }

    /**
     * Records the resume value, sets the top bit of label and keeps the rest, then re-enters emit
     * with a null value and this continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
