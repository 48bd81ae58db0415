/*
 * Frame for TrackPlanner.buildLabels: on resumption it stores the result, marks state, and calls
 * buildLabels again for owner with a null argument and this frame. The fields mapper, saved, flow,
 * items, iterator and route are not set here; they are reachable by buildLabels through the frame.
 */
package app.track;

import app.track3.ScaleStyles;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.events.PointAddedEvent;

import java.util.Collection;
import java.util.Iterator;

public final class ResumeContinuation extends ContinuationImpl {
   public int state;
   public TrackPlanner mapper;
   public Object saved;
   public ScaleStyles flow;
   public Collection items;
   public Iterator iterator;
   public PointAddedEvent route;
   public Object result;
   public final TrackPlanner owner;

   public ResumeContinuation(TrackPlanner owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks this call as a resumption
      this.state |= Integer.MIN_VALUE;
      return TrackPlanner.buildLabels(this.owner, null, this);
   }
}
