/*
 * Holds the resume state for a suspended FlowTransform.emit call and calls emit again on resume,
 * in the same way as EmitContinuation.
 */
package app.billing2;

import app.flow2.FlowTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationB extends ContinuationImpl {
    public final FlowTransform collector;
    public Object result;
    public int state;

    public EmitContinuationB(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.collector = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the top bit of state (0x80000000) while keeping the
        // other bits. It then re-enters the collector's emit with null and this continuation.
        this.result = obj;
        this.state |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
