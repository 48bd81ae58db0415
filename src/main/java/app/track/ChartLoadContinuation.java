/*
 * Resume frame for FlowCollectors.handleLocation. On resume it keeps the result and sets the sign
 * bit of stateFlags, so the re-entered handleLocation reuses this frame. It then calls
 * handleLocation again with itself.
 */
package app.track;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChartLoadContinuation extends ContinuationImpl {
    public final FlowCollectors source;
    public FlowCollectors owner;
    public Object result;
    public int stateFlags;

    public ChartLoadContinuation(FlowCollectors flowCollectors, Continuation continuation) {
        super(continuation);
        this.source = flowCollectors;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.source.handleLocation(null, this);
    }
}
