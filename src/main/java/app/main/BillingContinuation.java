/*
 * Continuation frame that holds suspended state for FlowCollectors.handleItems; when resumed it
 * saves the result in data and calls handleItems again with itself.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.track.FlowCollectors;

public final class BillingContinuation extends ContinuationImpl {
    public final FlowCollectors billing;
    public int label;
    public FlowCollectors client;
    public InAppEvent action;
    public Object data;

    public BillingContinuation(FlowCollectors flowCollectors, Continuation completion) {
        super(completion);
        billing = flowCollectors;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Sets the sign bit while keeping the lower state bits, marking this frame as a resumption
        // for handleItems.
        label |= Integer.MIN_VALUE;
        return billing.handleItems(null, this);
    }
}
