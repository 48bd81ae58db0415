/*
 * Suspension record for a FlowTransform emit call. On resume it keeps the incoming value in
 * result, sets the top bit of state, and calls emit again with this same continuation so the call
 * can pick up where it suspended.
 */
package app.coordinates;

import app.flow2.FlowTransform;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final FlowTransform collector;

    public EmitContinuation(FlowTransform collector, Continuation continuation) {
        super(continuation);
        
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        result = input;
        state |= 0x80000000;
        
        return collector.emit(null, this);
    }
}
