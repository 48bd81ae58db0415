/*
 * Resumable frame for FlowTransform.emit that keeps the resumed result and a label, then re-enters
 * emit with itself as the continuation.
 */
package app.layers;

import app.flow2.FlowTransform;

public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform collector;

    public CollectContinuation(FlowTransform flowTransform, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set on each resumption before emit runs; null stands in for the
        // emitted value.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
