/*
 * Suspension frame for ThresholdCollector.emit. It holds the resume result and the state label,
 * and on resume calls emit again with itself so the collector continues from the recorded label.
 */
package app.compass;

import app.location2.ThresholdCollector;

import kotlin.coroutines.Continuation;

public final class ValueEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final ThresholdCollector collector;

    public ValueEmitContinuation(ThresholdCollector thresholdCollector, Continuation continuation) {
        super(continuation);
        this.collector = thresholdCollector;
    }

    @Override // Y8.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged sign bit lets emit tell a resume from a fresh call and reuse this frame.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
