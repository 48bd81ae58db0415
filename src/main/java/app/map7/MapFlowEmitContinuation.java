/*
 * Suspension frame for FlowSource.emit. It holds the resume result and the state label, and on
 * resume re-enters emit with itself so the source resumes at the saved label.
 */
package app.map7;

import K.FlowSource;

import kotlin.coroutines.Continuation;

public final class MapFlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final FlowSource source;

    public MapFlowEmitContinuation(FlowSource flowSource, Continuation continuation) {
        super(continuation);
        this.source = flowSource;
    }

    @Override // Y8.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed frame for emit to reuse.
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
