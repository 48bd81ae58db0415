/*
 * Suspend predicate that reports whether its InAppEvent argument is null and returns a boxed
 * Boolean at once. create stores the value in a new instance tied to the caller's continuation,
 * and invoke runs that instance immediately.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.flow2.MapUtilsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NullCheckSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public NullCheckSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NullCheckSuspend main = new NullCheckSuspend(2, continuation);
        main.value = obj;
        return main;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast lets null through but throws ClassCastException for anything that is not an
        // InAppEvent.
        return ((NullCheckSuspend) create((InAppEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        return (InAppEvent) value == null;
    }
}
