/*
 * Continuation for MapFlowCollector.emit: it stores the resumed result, flags the label and calls
 * emit again with itself.
 */
package app.location2;

import app.track.MapFlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationContinuation extends ContinuationImpl {
    public final MapFlowCollector collector;
    public Object result;
    public int label;

    public LocationContinuation(MapFlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells emit that this is a resumption, so it continues from its saved label.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
