/*
 * Resume frame for TrackCollector.saveRealtimePoint. On resume it stores the result and sets the
 * sign bit of stateFlags for re-entry. It then calls saveRealtimePoint with a null first argument
 * and itself.
 */
package app.track;

import com.obrotia.maastokartat.track.TrackCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackSaveContinuation extends ContinuationImpl {
  public final TrackCollector owner;
  public TrackCollector store;
  public int stateFlags;
  public Object result;

  public TrackSaveContinuation(TrackCollector trackCollector, ContinuationImpl continuation) {
    super(continuation);
    this.owner = trackCollector;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.stateFlags |= Integer.MIN_VALUE;
    return this.owner.saveRealtimePoint(null, this);
  }
}
