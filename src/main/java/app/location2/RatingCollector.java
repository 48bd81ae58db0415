/*
 * Continuation for MappingCollector.emit that stores the resumed result and re-enters emit with
 * itself.
 */
package app.location2;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RatingCollector extends ContinuationImpl {
    public final MappingCollector collector;
    public Object result;
    public int label;

    public RatingCollector(MappingCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit separates a resumption from a first call of emit.
        this.label |= Integer.MIN_VALUE;
        Object emitted = collector.emit(null, this);
        return emitted;
    }
}
