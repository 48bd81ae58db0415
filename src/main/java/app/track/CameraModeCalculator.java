/*
 * Maps the latest chart point and four boolean states to a CameraMode for the combined flow built
 * in TrackChartsInvoker. Each invoke copies its arguments into a fresh instance and runs
 * invokeSuspend on it, so separate calls share no fields. invokeSuspend never suspends and returns
 * the mode directly.
 */
package app.track;

import app.flow2.MapUtilsKt;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CameraModeCalculator extends SuspendLambda implements kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {
    public ChartPoint chartPoint;
    public boolean enabled;
    public boolean error;
    public boolean loading;
    public boolean system;

    public CameraModeCalculator(Continuation continuation) {
        super(6, continuation);
    }

    /**
     * Arguments arrive by position: chart point, then the enabled, error, loading and system
     * flags, with the continuation last. A null chart point is allowed, but a null flag would fail
     * when unboxed.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object serializable) {
        ChartPoint chartPoint = (ChartPoint) obj;
        boolean enabledValue = ((Boolean) obj2).booleanValue();
        boolean errorValue = ((Boolean) obj3).booleanValue();
        boolean loadingValue = ((Boolean) obj4).booleanValue();
        boolean systemValue = ((Boolean) obj5).booleanValue();
        CameraModeCalculator calculator = new CameraModeCalculator((Continuation) serializable);
        calculator.chartPoint = chartPoint;
        calculator.enabled = enabledValue;
        calculator.error = errorValue;
        calculator.loading = loadingValue;
        calculator.system = systemValue;
        return calculator.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
       ChartPoint chartPoint = this.chartPoint;
        boolean enabled = this.enabled;
        boolean error = this.error;
        boolean loading = this.loading;
        boolean system = this.system;
        // Checks run in order. No chart point gives NONE whatever the flags, and system wins over
        // the rest. CENTERED needs enabled true with loading and error both false. For example, a
        // point with system false, enabled true and error true yields CUSTOM.
        return chartPoint == null ? CameraMode.NONE : system ? CameraMode.SYSTEM : (!enabled || loading || error) ? CameraMode.CUSTOM : CameraMode.CENTERED;
    }
}
