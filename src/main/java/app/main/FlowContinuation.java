/*
 * Saved state for a suspended MapFlowCollector.emit call; invokeSuspend records the resumed result
 * and calls emit again with this continuation.
 */
package app.main;

import app.track.MapFlowCollector;

// Resumes a suspended MapFlowCollector.emit call.
public final class FlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final MapFlowCollector collector;

    public FlowContinuation(MapFlowCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells emit, by Kotlin convention, that this is a resume of its own
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
