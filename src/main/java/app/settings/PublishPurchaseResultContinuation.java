/*
 * Suspension record for the static ProductDetailFragment.publishPurchaseResult, with slots for a
 * fragment and an item list. On resume it saves the value, sets the top bit of state and re-enters
 * publishPurchaseResult for owner.
 */
package app.settings;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PublishPurchaseResultContinuation extends ContinuationImpl {
    public ProductDetailFragment fragment;
    public List items;
    public Object result;
    public int state;
    public final ProductDetailFragment owner;

    public PublishPurchaseResultContinuation(ProductDetailFragment fragment, Continuation continuation) {
        super(continuation);
        
        this.owner = fragment;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        result = input;
        state |= 0x80000000;
        
        return ProductDetailFragment.publishPurchaseResult(owner, null, this);
    }
}
