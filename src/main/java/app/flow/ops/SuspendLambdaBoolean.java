/*
 * Pairs a HeartRateValue with a Boolean into a HeartRateState. Each invoke builds a fresh instance
 * bound to the given continuation, copies the two arguments into it and runs invokeSuspend at
 * once. The instance that receives the invoke call never has its own fields read.
 */
package app.flow.ops;

import app.heartrate.HeartRateValue;

import app.flow2.MapUtilsKt;

import kotlin.Unit;

public final class SuspendLambdaBoolean extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public HeartRateValue heartRate;
    public boolean modeActive;

    public SuspendLambdaBoolean(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        HeartRateValue setState = (HeartRateValue) obj;
        // Unboxing throws NullPointerException when the second argument is null.
        boolean isModeActive = (Boolean) obj2;
        SuspendLambdaBoolean suspendLambdaBoolean = new SuspendLambdaBoolean(3, (kotlin.coroutines.Continuation) obj3);
        suspendLambdaBoolean.heartRate = setState;
        suspendLambdaBoolean.modeActive = isModeActive;
        return suspendLambdaBoolean.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons enableLogging = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always passes Unit.INSTANCE here, and nothing below suspends, so the new state is
        // returned directly.
        MapUtilsKt.throwIfFailure(obj);
        return new HeartRateState(this.heartRate, this.modeActive);
    }
}
