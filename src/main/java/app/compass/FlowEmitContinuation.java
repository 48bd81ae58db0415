/*
 * Suspension frame for FlowMapper.emit. It holds the resume result and the state label, and on
 * resume re-enters emit with itself so the mapper continues from the saved label.
 */
package app.compass;

import app.flow.ops.FlowMapper;

import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final FlowMapper mapper;

    public FlowEmitContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.mapper = flowMapper;
    }

    @Override // Y8.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells emit this frame is resuming, so it is reused rather than replaced.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
