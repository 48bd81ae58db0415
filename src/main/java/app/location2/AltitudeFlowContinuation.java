/*
 * Keeps the state of ReferencePressureManager.getCurrentLocation across suspensions; on resume it
 * stores the result and calls that method again with itself.
 */
package app.location2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AltitudeFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReferencePressureManager manager;

    public AltitudeFlowContinuation(ReferencePressureManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells getCurrentLocation that it is being resumed rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        Object locationResult = this.manager.getCurrentLocation(this);
        return locationResult;
    }
}
