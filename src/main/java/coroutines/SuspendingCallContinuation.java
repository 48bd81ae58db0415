/*
 * A continuation that, when resumed, stores the result, sets the sign bit of label and calls owner
 * again, passing itself.
 */
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import t9.d_2;

public final class SuspendingCallContinuation extends ContinuationImpl {

    public SuspendingFunction savedOwner;
    public d_2 collector;
    public final SuspendingFunction owner;
    public Object result;
    public int label;

    public SuspendingCallContinuation(
            SuspendingFunction owner,
            ContinuationImpl completion
    ) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        result = it;
        // OR-ing with MIN_VALUE sets only the sign bit and keeps the other bits of label as they
        // were.
        label = label | Integer.MIN_VALUE;
        return owner.invoke(this);
    }
}
