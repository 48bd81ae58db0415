/*
 * Suspension state for MapFlowCollector.emit. Resuming stores the result, sets label's sign bit to
 * mark a resumption, and re-enters emit with a null value and this continuation.
 */
package app.ui2;

import app.track.MapFlowCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public final MapFlowCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(MapFlowCollector flow, Continuation cont) {
        super(cont);
        this.collector = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
