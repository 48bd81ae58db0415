/*
 * Resumption state for StateMachine.advance, holding a machine in L$0, a label and the last
 * result.
 */
package app.track.selection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public StateMachine L$0;
    public final /* synthetic */ StateMachine this$0;
    public int label;
    public Object result;

    public StateMachineContinuation(StateMachine stateMachine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = stateMachine;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resume, so advance continues from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.advance(this);
    }
}
