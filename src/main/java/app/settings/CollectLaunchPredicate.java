/*
 * A suspendable function that, given a CoroutineScope, starts a child coroutine in that scope
 * running CollectSuggestionsContinuation for the fragment, then returns at once. invoke makes a
 * fresh copy holding the scope and runs the body directly.
 */
package app.settings;

import app.flow2.MapUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.BuildersKt;

public final class CollectLaunchPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final ProductDetailFragment fragment;

    public CollectLaunchPredicate(ProductDetailFragment fragment, Continuation completion) {
        super(2, completion);
        
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        CollectLaunchPredicate function = new CollectLaunchPredicate(fragment, completion);
        function.value = value;

        return function;
    }

    @Override
    public final Object invoke(Object scope, Object callback) {
        // The first argument must be a CoroutineScope, or this cast throws.
        CollectLaunchPredicate function = (CollectLaunchPredicate) create((CoroutineScope) scope, (Continuation) callback);
        return function.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        CoroutineSingletons coroutinePlaceHolder = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before anything is launched.
        MapUtilsKt.throwIfFailure(input);
        
        // The launch keeps the scope's own context unchanged and starts right away. Unit is
        // returned without waiting for the launched job.
        BuildersKt.launch((CoroutineScope) value, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CollectSuggestionsContinuation(fragment, null));
        
        return Unit.INSTANCE;
    }
}
