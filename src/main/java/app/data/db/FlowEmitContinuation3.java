/*
 * Continuation frame for MappingCollector.emit: invokeSuspend records the value the coroutine
 * resumed with in result, updates resultFlags, and re-enters emit with a null value and this frame
 * as the continuation to continue from.
 */
package app.data.db;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;


public final class FlowEmitContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultFlags;

    public final MappingCollector channelCollector;

    public FlowEmitContinuation3(MappingCollector collector, Continuation completion) {
        super(completion);
        channelCollector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the flags before re-entering emit.
        this.resultFlags |= 0x80000000;
        return channelCollector.emit(null, this);
    }
}
