/*
 * Continuation for PressureReferenceFlow.emit: it records the resumed result and calls emit again
 * with itself.
 */
package app.location2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferenceFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PressureReferenceFlow flow;

    public PreferenceFlowContinuation(PressureReferenceFlow flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the continuation as resumed so emit continues from label.
        this.label |= Integer.MIN_VALUE;
        Object emitResult = this.flow.emit(null, this);
        return emitResult;
    }
}
