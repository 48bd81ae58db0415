/*
 * Suspension state for FlowMapper.emit, which holds result and label; invokeSuspend records the
 * result, flags resumption via the top bit of label, and re-enters emit with a null value.
 */
package app.detail;

import app.track.FlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowMapper this$0;

    public FlowEmitContinuation2(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = flowMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
