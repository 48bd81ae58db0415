/*
 * Holds the suspended state of FlowTransform.emit: invokeSuspend saves the value it is resumed
 * with in result, flags label, and calls emit again with a null value and itself, so emit can pick
 * up where it stopped.
 */
package app.data.db;
import kotlin.coroutines.Continuation;

import app.flow2.FlowTransform;

public final class FlowCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform transform;

    public FlowCollectContinuation(FlowTransform flowTransform, Continuation completion) {
        super(completion);
        this.transform = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.transform.emit(null, this);
    }
}
