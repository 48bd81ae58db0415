/*
 * Continuation used when FlowMapper.emit suspends. On resume, invokeSuspend stores the result,
 * sets the sign bit of label with Integer.MIN_VALUE and calls emit again with a null value,
 * passing itself.
 */
package remoteuser.ui;

import app.track.FlowMapper;

public final class FirstEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final FlowMapper mapper;
    public int label;

    public FirstEmitContinuation(FlowMapper flowMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        mapper = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return mapper.emit(null, this);
    }
}
