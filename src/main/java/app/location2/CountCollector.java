/*
 * Continuation for MappingCollector.emit: it saves the resumed result, marks the label as resumed
 * and hands itself back so emit can continue.
 */
package app.location2;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountCollector extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public CountCollector(MappingCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit separates a resumed call from a first call of emit.
        this.label |= Integer.MIN_VALUE;
        Object emitResult = this.collector.emit(null, this);
        return emitResult;
    }
}
