/*
 * Frame for TrackChartsFragment.updateCharts: resuming stores the result in value, marks state,
 * and calls updateCharts for track with two null arguments and this frame. The owner field is not
 * set here.
 */
package app.track;

import com.obrotia.maastokartat.track.TrackChartsFragment;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackContinuation extends ContinuationImpl {
   public TrackChartsFragment owner;
   public Object value;
   public int state;
   public final TrackChartsFragment track;

   public TrackContinuation(TrackChartsFragment track, ContinuationImpl completion) {
      super(completion);
      this.track = track;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.value = result;
      // the sign bit marks this call as a resumption
      this.state |= Integer.MIN_VALUE;
      return TrackChartsFragment.updateCharts(this.track, null, null, this);
   }
}
