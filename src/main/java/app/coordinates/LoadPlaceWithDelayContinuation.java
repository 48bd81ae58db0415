/*
 * Suspension record for PlaceDetailsViewModel.loadPlaceWithDelay. When resumed it saves the
 * incoming value in result, sets the top bit of state, and calls loadPlaceWithDelay again with
 * itself.
 */
package app.coordinates;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPlaceWithDelayContinuation extends ContinuationImpl {
    public PlaceDetailsViewModel owner;
    public Object result;
    public int state;
    public final PlaceDetailsViewModel source;

    public LoadPlaceWithDelayContinuation(PlaceDetailsViewModel source, ContinuationImpl completion) {
        super(completion);
        
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        result = input;
        state |= 0x80000000;

        return source.loadPlaceWithDelay(this);
    }
}
