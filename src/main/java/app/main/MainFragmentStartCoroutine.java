/*
 * Coroutine body for a MainFragment that refreshes the menu items and then starts two child
 * coroutines in the receiving scope, one observing state and one collecting location updates.
 * invoke builds a fresh copy holding the scope and runs it at once; the body returns Unit and
 * never returns the suspension marker.
 */
package app.main;

import com.obrotia.maastokartat.main.MainFragment;
import kotlin.coroutines.Continuation;
import coroutines.Async;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.flow2.MapUtilsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MainFragmentStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final MainFragment fragment;

    public MainFragmentStartCoroutine(MainFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MainFragmentStartCoroutine main = new MainFragmentStartCoroutine(fragment, continuation);
        // The scope is kept so invokeSuspend can launch its children into it.
        main.scope = obj;
        return main;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MainFragmentStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Menu items are updated before either child coroutine starts.
        MainFragment.updateMenuItems(fragment);
        Async.launch(coroutineScope, null, null, new ObserveStateCoroutine(fragment, null), 3);
        Async.launch(coroutineScope, null, null, new LocationUpdatesCollector(fragment, null), 3);
        return Unit.INSTANCE;
    }
}
