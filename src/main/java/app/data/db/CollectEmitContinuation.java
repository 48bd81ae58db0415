/*
 * Suspension state for MappingCollector.emit: on resume it stores the result and calls emit again
 * with itself, so emit can continue from where it paused.
 */
package app.data.db;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;

public final class CollectEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MappingCollector collector;
    public Object value;
    public int label;

    public CollectEmitContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets the sign bit of label to mark re-entry, leaving its other bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
