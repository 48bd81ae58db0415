/*
 * Saved state for a suspended FlowTransform.emit call; invokeSuspend stores the resume result and
 * re-enters emit.
 */
package app.coordinates;

import app.flow2.FlowTransform;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link FlowTransform#emit}.
 */
public final class MapRecordState extends ContinuationImpl {
    public Object value;

    public int state;
    public final FlowTransform collector;

    public MapRecordState(FlowTransform flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit of state marks a resumption; emit is re-entered with a null value and this
        // object as its continuation.
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
