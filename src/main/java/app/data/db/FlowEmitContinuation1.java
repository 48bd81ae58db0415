/*
 * Holds the state of FlowTransform.emit across a suspension: when resumed, invokeSuspend stores
 * the incoming result, marks the flags and calls emit again with a null value and this object as
 * its continuation.
 */
package app.data.db;

import app.flow2.FlowTransform;

import kotlin.coroutines.Continuation;


public final class FlowEmitContinuation1 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultFlags;

    public final FlowTransform collector;

    public FlowEmitContinuation1(FlowTransform flowTransform, Continuation completion) {
        super(completion);
        collector = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the flags before re-entering emit.
        this.resultFlags |= 0x80000000;
        return collector.emit(null, this);
    }
}
