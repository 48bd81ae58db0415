package app.track;

import app.flow2.MapUtilsKt;
import com.google.android.gms.maps.model.LatLng;
import coroutineimpl.BaseSuspendLambda;
import coroutines.ContinuationHandle;
import functions.Lambda3;
import lang.UnitValue;
import lang.ValuePair;

public final class LatLngCoroutine extends BaseSuspendLambda implements Lambda3 {
   public boolean flag;
   public ChartPoint data;

   public LatLngCoroutine(int arity, ContinuationHandle completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object flagValue, Object point, Object completion) {
      boolean flag = (Boolean)flagValue;
      ChartPoint data = (ChartPoint)point;
      ContinuationHandle continuation = (ContinuationHandle)completion;
      LatLngCoroutine coroutine = new LatLngCoroutine(3, continuation);
      coroutine.flag = flag;
      coroutine.data = data;
      return coroutine.invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      MapUtilsKt.throwIfFailure(result);
      boolean flag = this.flag;
      ChartPoint data = this.data;
      Boolean boxed = flag;
      LatLng position = data.position;
      return new ValuePair(boxed, position);
   }
}
