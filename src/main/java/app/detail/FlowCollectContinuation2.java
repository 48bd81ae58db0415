/*
 * Resume state for FlowTransform.emit: on resumption it saves the incoming result, sets the sign
 * bit of label so emit knows it is being resumed, and calls emit again with this object.
 */
package app.detail;

import app.flow2.FlowTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform this$0;

    public FlowCollectContinuation2(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.this$0 = flowTransform;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
