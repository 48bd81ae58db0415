package app.detail;

import base.UnitValue;
import continuation.Continuation;
import coroutinebase.SuspendLambdaBase;
import functions.ThreeArgFunction;
import intrinsics.SuspensionState;

import app.flow2.MapUtilsKt;

public final class LongMatchLambda extends SuspendLambdaBase implements ThreeArgFunction {
    public long target;
    public Long value;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Long l = (Long) obj;
        long longValue = ((Number) obj2).longValue();
        LongMatchLambda longMatchLambda = new LongMatchLambda(3, (Continuation) obj3);
        longMatchLambda.value = l;
        longMatchLambda.target = longValue;
        return longMatchLambda.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspensionState suspensionState = SuspensionState.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        Long l = this.value;
        long j = this.target;
        return Boolean.valueOf(l != null && l.longValue() == j);
    }

    public LongMatchLambda(int i, Continuation continuation) {
        super(i, continuation);
    }
}
