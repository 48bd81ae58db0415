/*
 * Saved state for a suspended openFile call on TrackRecorder2, holding the track, the recorder and
 * the resume point. On resumption it marks label as resumed and re-enters openFile with a null
 * track, so the saved fields carry the state.
 */
package app.track2;

import app.trackdata.TrackData;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackEntryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public TrackData track;
    public final TrackRecorder2 owner;
    public TrackRecorder2 store;

    public TrackEntryContinuation(TrackRecorder2 trackRecorder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = trackRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.openFile(null, this);
    }
}
