/*
 * Resume frame for FlowMapper.emit. It stores the resumed value and sets the sign bit of
 * stateFlags, marking a re-entry. Then it calls emit again, passing itself.
 */
package app.track;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final FlowMapper owner;
    public Object value;
    public int stateFlags;

    public FlowEmitContinuation(FlowMapper flowMapperAdapter, Continuation continuation) {
        super(continuation);
        this.owner = flowMapperAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
