/*
 * Resumes a suspended MapFlowCollector.emit call by storing the delivered value, flagging label as
 * a resumption and re-entering emit with a null value and itself as the continuation.
 */
package app.tiles;

import app.track.MapFlowCollector;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MapFlowCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(MapFlowCollector mapFlowCollector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.collector = mapFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
