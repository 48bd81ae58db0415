/*
 * Holds the paused state of FlowTransform.emit. When resumed, invokeSuspend stores the result,
 * sets the resume bit in label and calls emit again, passing null and this continuation.
 */
package app.persistence.generated;

import kotlin.coroutines.Continuation;
import app.flow2.FlowTransform;

public final class FlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public final FlowTransform collector;

  public Object result;

  public int label;

  public FlowEmitContinuation(FlowTransform collector, final Continuation $completion) {
    super($completion);
    this.collector = collector;
  }

  @Override
  public Object invokeSuspend(final Object $result) {
    this.result = $result;
    // sign bit marks the continuation as being resumed
    label |= 0x80000000;
    return collector.emit(null, this);
  }
}
