/*
 * Suspend lambda that hands a new zoom level to every TrackPlanner held in the host session's
 * lines. invoke goes through create, which builds a fresh updater bound to the same host and
 * stores the level in state, and then runs that copy's body, so the receiver itself is never
 * mutated.
 */
package app.track;

import app.flow2.MapUtilsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import trackmodel.ZoomLevel;

import java.util.ArrayList;

public final class LayerUpdater extends SuspendLambda implements Function2 {
   public Object state;
   public final TrackSession host;

   public LayerUpdater(TrackSession host, Continuation completion) {
      super(2, completion);
      this.host = host;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      LayerUpdater updater = new LayerUpdater(this.host, completion);
      updater.state = value;
      return updater;
   }

   @Override
   public final Object invoke(Object level, Object completion) {
      return ((LayerUpdater)this.create((ZoomLevel)level, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      MapUtilsKt.throwIfFailure(result);
      ZoomLevel level = (ZoomLevel)this.state;

      // lines is cast to ArrayList of TrackPlanner; an empty list leaves nothing to update.
      for (TrackPlanner planner : (ArrayList<TrackPlanner>)this.host.lines) {
         planner.selectLabel(level);
      }

      return Unit.INSTANCE;
   }
}
