/*
 * Three-argument suspend lambda that reports whether a nullable Long equals a given long. It
 * returns a Boolean at once without suspending.
 */
package app.detail;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.flow2.MapUtilsKt;

public final class LongMatchLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public long target;
    public Long value;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Long l = (Long) obj;
        // The second argument may be any Number and is narrowed to long, so 5.9 becomes 5 before
        // comparing.
        long longValue = ((Number) obj2).longValue();
        // A fresh instance holds the two arguments for this call. Arity 3 counts both values plus
        // the continuation.
        LongMatchLambda longMatchLambda = new LongMatchLambda(3, (Continuation) obj3);
        longMatchLambda.value = l;
        longMatchLambda.target = longValue;
        return longMatchLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspensionState = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        Long l = this.value;
        long j = this.target;
        // Example: value 5L and target 5 give true, value 4L gives false, and a null value gives
        // false for any target without unboxing null.
        return Boolean.valueOf(l != null && l.longValue() == j);
    }

    public LongMatchLambda(int i, Continuation continuation) {
        super(i, continuation);
    }
}
