/*
 * Continuation object that stores a suspended MappingCollector.emit call's state and, when
 * resumed, re-enters emit with itself.
 */
package app.main;

import app.flow.MappingCollector;

// Resumes a suspended MappingCollector.emit call.
public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public EmitContinuation(MappingCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit, the Kotlin coroutine marker that this continuation is resuming, so
        // emit reuses it rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
