/*
 * Resumption state for MappingCollector.emit: invokeSuspend stores the value it is resumed with,
 * flags label, and calls emit again with a null value and itself, so the suspended emit can carry
 * on.
 */
package app.data.db;
import kotlin.coroutines.Continuation;

import app.flow.MappingCollector;

public final class SharedFlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public SharedFlowContinuation(MappingCollector mappingCollector, Continuation completion) {
        super(completion);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
