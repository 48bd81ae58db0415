/*
 * Holds the resume state for a suspended FlowMapper.emit call, and re-enters emit with this
 * continuation when the coroutine resumes.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.track.FlowMapper;

public final class EmitContinuationC extends ContinuationImpl {
    public Object result;
    public final FlowMapper collector;
    public int state;

    public EmitContinuationC(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.collector = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the highest bit of state while keeping the other bits.
        // It then calls emit on the FlowMapper again with a null value.
        this.result = obj;
        this.state |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
