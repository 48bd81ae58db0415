/*
 * Packs a speed, a Boolean and a SpeedPace into a SpeedState. invoke makes a new instance bound to
 * the given continuation, fills its fields and runs invokeSuspend immediately.
 */
package app.flow.ops;

import geo.SpeedPace;

import app.flow2.MapUtilsKt;

import kotlin.Unit;

public final class SuspendLambdaFloat extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    public float speed;
    public SpeedPace pace;
    public boolean enabled;

    public SuspendLambdaFloat(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Any Number is accepted and converted to float, so an Integer 10 becomes 10.0f. A null
        // Boolean as the second argument throws NullPointerException when unboxed.
        float setState = ((Number) obj).floatValue();
        boolean enableLogging = (Boolean) obj2;
        SpeedPace value = (SpeedPace) obj3;
        SuspendLambdaFloat suspendLambdaFloat = new SuspendLambdaFloat(4, (kotlin.coroutines.Continuation) obj4);
        suspendLambdaFloat.speed = setState;
        suspendLambdaFloat.enabled = enableLogging;
        suspendLambdaFloat.pace = value;
        return suspendLambdaFloat.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons enableLogging = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        return new SpeedState(this.speed, this.enabled, this.pace);
    }
}
