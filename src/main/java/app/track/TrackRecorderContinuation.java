/*
 * Resume frame for TrackRecorder.loadTrack. It stores the resumed result and sets the sign bit of
 * stateFlags, so loadTrack reuses this frame. Then it calls loadTrack again.
 */
package app.track;

import com.obrotia.maastokartat.track.TrackRecorder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackRecorderContinuation extends ContinuationImpl {
  public final TrackRecorder owner;
  public TrackRecorder recorder;
  public int stateFlags;
  public Object result;

  public TrackRecorderContinuation(TrackRecorder recorder, ContinuationImpl continuation) {
    super(continuation);
    this.owner = recorder;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.stateFlags |= Integer.MIN_VALUE;
    return this.owner.loadTrack(this);
  }
}
