package app.flow.ops;

import geo.SpeedPace;

import app.flow2.MapUtilsKt;

import S8.P_2;

public final class SuspendLambdaFloat extends Y8.i_2 implements f9.g_2 {
    public float speed;
    public SpeedPace pace;
    public boolean enabled;

    public SuspendLambdaFloat(int arity, W8.e_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object obj4) {
        float setState = ((Number) obj).floatValue();
        boolean enableLogging = (Boolean) obj2;
        SpeedPace value = (SpeedPace) obj3;
        SuspendLambdaFloat suspendLambdaFloat = new SuspendLambdaFloat(4, (W8.e_2) obj4);
        suspendLambdaFloat.speed = setState;
        suspendLambdaFloat.enabled = enableLogging;
        suspendLambdaFloat.pace = value;
        return suspendLambdaFloat.invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 enableLogging = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        return new SpeedState(this.speed, this.enabled, this.pace);
    }
}
