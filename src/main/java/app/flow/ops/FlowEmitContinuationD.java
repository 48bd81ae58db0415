/*
 * A continuation that carries a MapFlowCollector so that resuming it re-enters that collector's
 * emit.
 */
package app.flow.ops;

import app.track.MapFlowCollector;

public final class FlowEmitContinuationD extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final MapFlowCollector collector;

    public FlowEmitContinuationD(MapFlowCollector mapFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = mapFlowCollector;
    }

    /**
     * Stores the resume value in result, sets the top bit of label while keeping its lower bits,
     * then calls emit with null and itself.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
