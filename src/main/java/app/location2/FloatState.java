/*
 * Continuation for FlowTransform.emit that stores the resumed result and re-enters emit with
 * itself.
 */
package app.location2;

import app.flow2.FlowTransform;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FloatState extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform transform;

    public FloatState(FlowTransform transform, Continuation completion) {
        super(completion);
        this.transform = transform;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so emit continues from label instead of restarting.
        label |= Integer.MIN_VALUE;
        Object emitResult = transform.emit(null, this);
        return emitResult;
    }
}
