/*
 * Two-argument suspend lambda that negates a Boolean without suspending. create copies the value
 * into a new instance bound to the caller's continuation, and invoke runs that copy's
 * invokeSuspend immediately.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.flow2.MapUtilsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class InvertedBooleanSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    public InvertedBooleanSuspend() {
        // Template instance with no completion; only copies made by create carry a continuation
        // and a value.
        super(2, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        InvertedBooleanSuspend main = new InvertedBooleanSuspend(2, continuation);
        main.value = ((Boolean) obj).booleanValue();
        return main;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        // A null first argument throws NullPointerException while unboxing; otherwise true yields
        // false and false yields true.
        return ((InvertedBooleanSuspend) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        return !value;
    }

    public InvertedBooleanSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
