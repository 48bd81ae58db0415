/*
 * Holds the resume state for a suspended showInAppMessages2 call on a BillingViewModel, and
 * re-enters that call when the coroutine resumes.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationA extends ContinuationImpl {
    public BillingViewModel owner;
    public Object result;
    public final BillingViewModel owner2;
    public int state;

    public ContinuationA(BillingViewModel billingViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = billingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the highest bit of state (0x80000000) while keeping
        // the lower bits. It then calls showInAppMessages2 again with null and this continuation.
        this.result = obj;
        this.state |= 0x80000000;
        return this.owner2.showInAppMessages2(null, this);
    }
}
