/*
 * A continuation bound to a MappingCollector; resuming it hands control back to that collector's
 * emit.
 */
package app.flow.ops;

import app.flow.MappingCollector;

public final class FlowEmitContinuationE extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final MappingCollector collector;

    public FlowEmitContinuationE(MappingCollector mappingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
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
