/*
 * Resume frame for TrackCollector.saveLastKnownPoint. On resume it keeps the result and sets the
 * sign bit of stateFlags to mark re-entry. It then calls the static saveLastKnownPoint with the
 * owner and itself.
 */
package app.track;

import com.obrotia.maastokartat.track.TrackCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackLoadContinuation extends ContinuationImpl {
    public TrackCollector store;
    public final TrackCollector owner;
    public Object result;
    public int stateFlags;

    public TrackLoadContinuation(TrackCollector owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return TrackCollector.saveLastKnownPoint(this.owner, this);
    }
}
