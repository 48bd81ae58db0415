/*
 * Suspend lambda of two arguments that reports whether a list is non-empty. invoke makes a fresh
 * instance through create, which stores the list, and runs it straight away with Unit.
 * invokeSuspend then returns the answer as a Boolean without suspending.
 */
package app.coordinates;

import app.flow2.MapUtilsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that tells whether the given list has any items.
 */
public final class ListNotEmptyContinuation extends SuspendLambda
        implements Function2<Object, Object, Object> {

    /** The list passed to the lambda */
    public Object value;

    /**
     * i is the lambda's arity; create always passes 2.
     */
    public ListNotEmptyContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object list, Continuation continuation) {
        ListNotEmptyContinuation continuation2 = new ListNotEmptyContinuation(2, continuation);
        continuation2.value = list;
        return continuation2;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        // The first argument must be a List, or this cast throws ClassCastException.
        ListNotEmptyContinuation lambda = (ListNotEmptyContinuation) create((List) list, (Continuation) continuation);
        Unit kotlinUnit = Unit.INSTANCE;
        return lambda.invokeSuspend(kotlinUnit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume result goes through throwIfFailure before the list is read.
        MapUtilsKt.throwIfFailure(result);
        // An empty list gives false and a one-item list gives true.
        return Boolean.valueOf(!((List) this.value).isEmpty());
    }
}
