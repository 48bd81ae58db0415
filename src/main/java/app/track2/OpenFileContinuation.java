/*
 * Holds the saved state of a suspended startSegment call on TrackRecorder2: the open file, the
 * recorder, the segment and the resume point in label. On resumption it stores the result and sets
 * the sign bit of label, the Kotlin marker for a resumed continuation. It then re-enters
 * startSegment with this same object.
 */
package app.track2;

import app.track.TrackSegment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.RandomAccessFile;

public final class OpenFileContinuation extends ContinuationImpl {
    public RandomAccessFile file;
    public TrackRecorder2 store;
    public TrackSegment entry;
    public Object result;
    public int label;
    public final TrackRecorder2 owner;
    public OpenFileContinuation(TrackRecorder2 trackRecorder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = trackRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.startSegment(this);
    }
}
