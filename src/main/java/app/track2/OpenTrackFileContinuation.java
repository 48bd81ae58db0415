/*
 * Holds the saved state of a suspended addTrackPoint call on TrackRecorder2: the point, the
 * recorder, the file and the resume point. On resumption it records the result and marks label as
 * resumed. It then re-enters addTrackPoint with a null point, so the state handed back lives in
 * these fields.
 */
package app.track2;

import app.track.TrackPoint;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.RandomAccessFile;

public final class OpenTrackFileContinuation extends ContinuationImpl {
    public TrackPoint entry;
    public TrackRecorder2 track;
    public Object value;
    public RandomAccessFile file;
    public int label;
    public Object result;
    public final TrackRecorder2 owner;

    public OpenTrackFileContinuation(TrackRecorder2 trackRecorder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = trackRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.addTrackPoint(null, this);
    }
}
