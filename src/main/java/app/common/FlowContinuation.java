/*
 * Suspension state for a runExclusive call on ExclusiveRunner. Its fields carry the call's
 * arguments and progress across a suspension, and resuming re-enters runExclusive with the same
 * flag and transform.
 */
package app.common;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import coroutines.CallContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FlowContinuation extends ContinuationImpl {
    public final ExclusiveRunner runner;
	public boolean flag;
    public CallContext collector;
    public Function2 transform;
    public Object value;
    public int label;
    public Object result;

    public FlowContinuation(ExclusiveRunner exclusiveRunner, Continuation continuation) {
        super(continuation);
        this.runner = exclusiveRunner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Setting the sign bit of label marks this as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.runner.runExclusive(EmptyCoroutineContext.INSTANCE, this.flag, this.transform, this);
    }
}
