/*
 * Resumption state for MapFlowCollector.emit, holding the collector, a FlowCollector in L$0, a
 * label and the last result.
 */
package app.track;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class PathCollectorContinuation extends ContinuationImpl {
    public FlowCollector L$0;
    public final /* synthetic */ MapFlowCollector this$0;
    public int label;
    public Object result;

    public PathCollectorContinuation(MapFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume. Emit gets null instead of an element, so
        // it carries on from this saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
