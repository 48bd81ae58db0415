/*
 * Keeps the state of ReferencePressureManager.updateReferencePressure across suspensions,
 * including the locals that the method still needs after it resumes.
 */
package app.location2;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AltitudeSmoothingContinuation extends ContinuationImpl {
    /**
     * Locals saved across a suspension point: the source manager, a state flow, and the pressure
     * and altitude readings taken before it.
     */
    public ReferencePressureManager currentSource;
    public Object result;
    public int label;
    public final ReferencePressureManager manager;
    public StateFlow stateFlow;
    public float pressureValue;
    public float altitudeValue;

    public AltitudeSmoothingContinuation(ReferencePressureManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The method is static, so the manager is passed explicitly together with this
        // continuation to resume it.
        Object updated = ReferencePressureManager.updateReferencePressure(this.manager, this);
        return updated;
    }
}
