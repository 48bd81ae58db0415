/*
 * Suspend lambda of three arguments that turns a boolean and a ChartPoint into a ValuePair of the
 * boxed boolean and the point's position. invoke builds a fresh instance for each call, copies
 * both arguments into it and runs its body at once, so instances are not shared between calls.
 */
package app.track;

import app.flow2.MapUtilsKt;
import com.google.android.gms.maps.model.LatLng;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import lang.ValuePair;

public final class LatLngCoroutine extends SuspendLambda implements Function3 {
   public boolean flag;
   public ChartPoint data;

   public LatLngCoroutine(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object flagValue, Object point, Object completion) {
      boolean flag = (Boolean)flagValue;
      ChartPoint data = (ChartPoint)point;
      Continuation continuation = (Continuation)completion;
      LatLngCoroutine coroutine = new LatLngCoroutine(3, continuation);
      coroutine.flag = flag;
      coroutine.data = data;
      return coroutine.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown here before any field is read.
      MapUtilsKt.throwIfFailure(result);
      boolean flag = this.flag;
      ChartPoint data = this.data;
      Boolean boxed = flag;
      LatLng position = data.position;
      return new ValuePair(boxed, position);
   }
}
