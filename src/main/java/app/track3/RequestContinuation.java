/*
 * Continuation object for TrackDataLoader.fetchTrackData that keeps an Event, the resumed result
 * and a state int.
 */
package app.track3;

import app.events.Event;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public Event session;
    public final TrackDataLoader owner;

    public RequestContinuation(TrackDataLoader loader, Continuation completion) {
        super(completion);
        this.owner = loader;
    }

    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The OR sets only the sign bit, so 2 becomes -2147483646. The call then re-enters
        // fetchTrackData with this object.
        this.resultState |= Integer.MIN_VALUE;

        TrackDataLoader trackDataLoader = this.owner;
        return trackDataLoader.fetchTrackData(null, this);
    }
}
