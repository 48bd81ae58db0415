/*
 * Suspension frame for MappingCollector.emit. It keeps the resume result and the state label
 * between suspensions, and on resume calls emit again with itself so the collector picks up where
 * it stopped.
 */
package app.compass;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;

public final class LocationEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final MappingCollector collector;

    public LocationEmitContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override // Y8.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking the label's sign bit lets emit recognise and reuse this frame.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
