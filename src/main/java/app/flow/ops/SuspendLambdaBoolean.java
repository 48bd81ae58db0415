package app.flow.ops;

import app.heartrate.HeartRateValue;

import app.flow2.MapUtilsKt;

import S8.P_2;

public final class SuspendLambdaBoolean extends Y8.i_2 implements f9.f_2 {
    public HeartRateValue heartRate;
    public boolean modeActive;

    public SuspendLambdaBoolean(int arity, W8.e_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        HeartRateValue setState = (HeartRateValue) obj;
        boolean isModeActive = (Boolean) obj2;
        SuspendLambdaBoolean suspendLambdaBoolean = new SuspendLambdaBoolean(3, (W8.e_2) obj3);
        suspendLambdaBoolean.heartRate = setState;
        suspendLambdaBoolean.modeActive = isModeActive;
        return suspendLambdaBoolean.invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 enableLogging = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        return new HeartRateState(this.heartRate, this.modeActive);
    }
}
