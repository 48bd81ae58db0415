/*
 * Resumable state for a suspended FlowCollectors.handleItems call: on resume it stores the result,
 * sets the sign bit of label and re-enters handleItems with itself. The fragment field is not
 * written in this class.
 */
package app.paywall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import app.track.FlowCollectors;

public final class PlanLoaderContinuation extends ContinuationImpl {
  public PlusFragment fragment;

  public Object result;

  public int label;

  public final FlowCollectors collector;

  public PlanLoaderContinuation(FlowCollectors collector, Continuation completion) {
    super(completion);
    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // flag the call as resumed for the suspending function
    this.label |= Integer.MIN_VALUE;
    return this.collector.handleItems(null, this);
  }
}
