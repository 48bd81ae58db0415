/*
 * Suspension frame for MapFlowCollector.emit: on resumption it keeps the result in value, marks
 * state and calls emit again with a null value and this frame.
 */
package app.track;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MapEmitContinuation extends ContinuationImpl {
   public Object value;
   public int state;
   public final MapFlowCollector collector;

   public MapEmitContinuation(MapFlowCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.value = result;
      // the sign bit marks this call as a resumption
      this.state |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
