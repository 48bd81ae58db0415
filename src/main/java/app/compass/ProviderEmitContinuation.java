/*
 * Suspension frame for MappingFlowCollector.emit. It stores the resume result and the state label,
 * and on resume re-enters emit with itself so the collector continues from the saved state.
 */
package app.compass;

import app.tiles2.MappingFlowCollector;

import kotlin.coroutines.Continuation;

public final class ProviderEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final MappingFlowCollector collector;

    public ProviderEmitContinuation(MappingFlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override // Y8.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit flags a resumed call so emit keeps this frame instead of allocating
        // another.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
