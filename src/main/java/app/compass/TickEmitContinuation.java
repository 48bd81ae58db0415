/*
 * Suspension frame for MapFlowCollector.emit. It saves the resume result and the state label while
 * suspended, and on resume re-invokes emit with itself so the collector continues where it left
 * off.
 */
package app.compass;

import app.track.MapFlowCollector;

import kotlin.coroutines.Continuation;

public final class TickEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final MapFlowCollector collector;

    public TickEmitContinuation(MapFlowCollector mapFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = mapFlowCollector;
    }

    @Override // Y8.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the high bit signals a resumed call, so emit picks up this frame rather than
        // allocating one.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
