/*
 * Saved state for a suspended closeFile call on TrackRecorder2, holding the file, the recorder and
 * the resume point. On resumption it stores the result, sets the sign bit of label as the resumed
 * marker and re-enters closeFile.
 */
package app.track2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.RandomAccessFile;

public final class TrackFileContinuation extends ContinuationImpl {
    public RandomAccessFile file;
    public TrackRecorder2 store;
    public Object result;
    public int label;
    public final TrackRecorder2 owner;
    public TrackFileContinuation(TrackRecorder2 trackRecorder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = trackRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        return this.owner.closeFile(this);
    }
}
