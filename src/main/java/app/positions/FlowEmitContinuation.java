/*
 * Continuation for FlowTransform.emit: on resume it stores the result, sets the top bit of label
 * and calls emit again with a null value and itself.
 */
package app.positions;

import app.flow2.FlowTransform;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {

    public final FlowTransform collector;

    public FlowEmitContinuation(FlowTransform collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
