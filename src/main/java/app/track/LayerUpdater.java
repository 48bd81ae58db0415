package app.track;

import app.flow2.MapUtilsKt;
import coroutineimpl.BaseSuspendLambda;
import coroutines.ContinuationHandle;
import functions.Lambda2;
import lang.UnitValue;
import trackmodel.ZoomLevel;

import java.util.ArrayList;

public final class LayerUpdater extends BaseSuspendLambda implements Lambda2 {
   public Object state;
   public final TrackSession host;

   public LayerUpdater(TrackSession host, ContinuationHandle completion) {
      super(2, completion);
      this.host = host;
   }

   @Override
   public final ContinuationHandle create(Object value, ContinuationHandle completion) {
      LayerUpdater updater = new LayerUpdater(this.host, completion);
      updater.state = value;
      return updater;
   }

   @Override
   public final Object invoke(Object level, Object completion) {
      return ((LayerUpdater)this.create((ZoomLevel)level, (ContinuationHandle)completion)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      MapUtilsKt.throwIfFailure(result);
      ZoomLevel level = (ZoomLevel)this.state;

      for (TrackPlanner planner : (ArrayList<TrackPlanner>)this.host.lines) {
         planner.selectLabel(level);
      }

      return UnitValue.INSTANCE;
   }
}
