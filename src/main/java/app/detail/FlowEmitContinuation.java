/*
 * Continuation for FlowMapper.emit. On resume it keeps the value, sets the sign bit of label and
 * calls emit again with null and this frame. The collector field is not written by this class.
 */
package app.detail;

import app.track.FlowMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector collector;
    public final FlowMapper flow;

    public FlowEmitContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.flow = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
