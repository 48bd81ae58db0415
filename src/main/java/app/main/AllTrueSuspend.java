/*
 * Three-argument suspend lambda that unboxes its Boolean arguments into a fresh instance and
 * evaluates them at once without suspending. invoke copies the flags into first, second and third,
 * then runs invokeSuspend directly, so the result is a boxed Boolean rather than a suspension
 * marker.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;
import app.flow2.MapUtilsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AllTrueSuspend extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean first;
    public boolean second;
    public boolean third;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // A null or non-Boolean argument throws here, before any instance is created.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        boolean booleanValue3 = ((Boolean) obj3).booleanValue();
        Continuation continuation = (Continuation) obj4;
        // A new instance per call keeps the flags of separate invocations apart; arity 4 counts
        // the three values plus the continuation.
        AllTrueSuspend main = new AllTrueSuspend(4, continuation);
        main.first = booleanValue;
        main.second = booleanValue2;
        main.third = booleanValue3;
        return main.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        boolean first = this.first;
        boolean second = this.second;
        boolean third = this.third;
        // True only when first is true and both others are false, e.g. (true, false, false) gives
        // true while (true, true, false) gives false.
        return Boolean.valueOf(first && !second && !third);
    }

    public AllTrueSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
