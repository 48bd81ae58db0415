/*
 * A suspendable two-argument function that reports whether a list is non-empty. invoke makes a
 * copy of itself with the list stored in value, then runs the body at once, which returns a boxed
 * Boolean.
 */
package app.coordinates;

import app.flow2.MapUtilsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NonEmptyListPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public NonEmptyListPredicate(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        NonEmptyListPredicate function = new NonEmptyListPredicate(2, completion);

        function.value = value;

        return function;
    }

    @Override
    public final Object invoke(Object suggestions, Object callback) {
        // A fresh instance on each call keeps value from carrying over between calls. A first
        // argument that is not a List fails the cast here.
        NonEmptyListPredicate function = (NonEmptyListPredicate) create((List) suggestions, (Continuation) callback);

        return function.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        CoroutineSingletons coroutinePlaceHolder = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed incoming result is rethrown before the list is inspected.
        MapUtilsKt.throwIfFailure(input);
        
        // An empty list gives false and a one-element list gives true. A null value throws here.
        return !((List) value).isEmpty();
    }
}
