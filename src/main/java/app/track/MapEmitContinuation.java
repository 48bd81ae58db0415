package app.track;

import coroutineimpl.BaseContinuation;
import coroutines.ContinuationHandle;

public final class MapEmitContinuation extends BaseContinuation {
   public Object value;
   public int state;
   public final MapFlowCollector collector;

   public MapEmitContinuation(MapFlowCollector collector, ContinuationHandle completion) {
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
