/*
 * Suspension record for PlaceDetailsViewModel.updatePlace, with slots for an owner, a place and a
 * pending value. On resume it stores the value in input, sets the top bit of state and re-enters
 * updatePlace with itself.
 */
package app.coordinates;

import app.model.Place;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdatePlaceContinuation extends ContinuationImpl {
    public PlaceDetailsViewModel owner;
    public Object pendingValue;
    public Place place;
    public Object input;
    public int state;
    public final PlaceDetailsViewModel source;

    public UpdatePlaceContinuation(PlaceDetailsViewModel source, ContinuationImpl completion) {
        super(completion);
        
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        input = value;
        state |= 0x80000000;

        return source.updatePlace(null, this);
    }
}
