/*
 * Resume frame for TrackRecorder.onSave. On resume it stores the result and sets the sign bit of
 * stateFlags, so onSave knows it is re-entered. It then calls onSave with this frame.
 */
package app.track;

import com.obrotia.maastokartat.track.TrackRecorder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecorderStateContinuation extends ContinuationImpl {
    public final TrackRecorder owner;
    public TrackRecorder recorder;
    public Object result;
    public int stateFlags;

    public RecorderStateContinuation(TrackRecorder trackRecorder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = trackRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.onSave(this);
    }
}
