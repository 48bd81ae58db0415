/*
 * Saved state for a suspended stop call on TrackRecorder2. On resumption it stores the result,
 * sets the sign bit of label as the resumed marker and re-enters stop with this object.
 */
package app.track2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadTrackContinuation extends ContinuationImpl {
    public TrackRecorder2 store;
    public Object result;
    public int label;
    public final TrackRecorder2 owner;

    public ReadTrackContinuation(TrackRecorder2 trackRecorder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = trackRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.stop(this);
    }
}
