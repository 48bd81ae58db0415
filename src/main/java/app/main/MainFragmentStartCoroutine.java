package app.main;

import com.obrotia.maastokartat.main.MainFragment;
import continuations.Continuation;
import coroutines.Async;
import coroutines.CoroutineScope;
import functions.Function2;
import app.flow2.MapUtilsKt;
import intrinsics.CoroutineSingletons;
import lang.Unit;
import suspend.SuspendLambda;

public final class MainFragmentStartCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final MainFragment fragment;

    public MainFragmentStartCoroutine(MainFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MainFragmentStartCoroutine main = new MainFragmentStartCoroutine(fragment, continuation);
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
        MainFragment.updateMenuItems(fragment);
        Async.launch(coroutineScope, null, null, new ObserveStateCoroutine(fragment, null), 3);
        Async.launch(coroutineScope, null, null, new LocationUpdatesCollector(fragment, null), 3);
        return Unit.INSTANCE;
    }
}
