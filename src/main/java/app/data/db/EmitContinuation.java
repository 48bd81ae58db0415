/*
 * Suspension state for FlowMapper.emit: resuming saves the incoming result and re-enters emit with
 * this object so that call can carry on.
 */
package app.data.db;

import app.track.FlowMapper;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FlowMapper collector;
    public Object value;
    public int label;

    public EmitContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.collector = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets the sign bit of label to mark re-entry, keeping its other bits.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
