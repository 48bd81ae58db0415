/*
 * Suspension frame for FlowTransform.emit. On resume it saves the incoming value in result, flags
 * label and calls emit again with a null value and itself.
 */
package app.detail;

import app.flow2.FlowTransform;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform collector;

    public CollectContinuation(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.collector = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits of label, which name the step to continue from, and adds the
        // sign bit to mark the frame as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
