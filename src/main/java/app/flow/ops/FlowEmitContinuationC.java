/*
 * A continuation bound to a StateCollector so that resuming it re-enters that collector's emit.
 */
package app.flow.ops;

public final class FlowEmitContinuationC extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final StateCollector collector;

    public FlowEmitContinuationC(StateCollector stateCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    /**
     * Saves the resume value in result, sets the top bit of label, then calls emit with null and
     * itself.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
