/*
 * Continuation for DetailCollector.applyCameraState. Each resume stores the value, ORs the sign
 * bit into label and calls applyCameraState with null and this frame. The helper field is left
 * untouched here.
 */
package app.detail;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public DetailCollector helper;
    public Object result;
    public int label;
    public final DetailCollector owner;

    public OwnerContinuation(DetailCollector detailCollector, Continuation continuation) {
        super(continuation);
        this.owner = detailCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.applyCameraState(null, this);
    }
}
