/*
 * Resumable state for a suspended FlowTransform.emit call: on resume it keeps the result, sets the
 * sign bit of label and calls emit again with itself, so emit continues from its saved step.
 */
package app.paywall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import app.flow2.FlowTransform;

public final class EmitContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public final FlowTransform collector;

  public EmitContinuation(FlowTransform collector, Continuation completion) {
    super(completion);

    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // flag the call as resumed for the suspending function
    this.label |= Integer.MIN_VALUE;
    return this.collector.emit(null, this);
  }
}
