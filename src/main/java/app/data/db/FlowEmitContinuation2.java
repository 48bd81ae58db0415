/*
 * Saves MapFlowCollector.emit's state across a suspension; on resumption invokeSuspend keeps the
 * result in this frame and calls emit again with a null value, passing itself as the continuation.
 */
package app.data.db;

import app.track.MapFlowCollector;

import kotlin.coroutines.Continuation;


public final class FlowEmitContinuation2 extends c_2 {
    public Object result;
    public int resultFlags;

    public final MapFlowCollector flowCollector;

    public FlowEmitContinuation2(MapFlowCollector collector, Continuation completion) {
        super(completion);
        flowCollector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the flags before re-entering emit.
        this.resultFlags |= 0x80000000;
        return flowCollector.emit(null, this);
    }
}
