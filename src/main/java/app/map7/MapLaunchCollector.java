package app.map7;

import K.MapUtilsKt;

import r9.Async;

import r9.CoroutineScope;

import S8.Unit;

import W8.Continuation;

import X8.CoroutineSingletons;

public final class MapLaunchCollector extends Y8.SuspendLambda implements f9.Function2 {

    public Object scope;
    public final MapLayerFragment fragment;

    public MapLaunchCollector(MapLayerFragment mapLayerFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = mapLayerFragment;
    }

    @Override // Y8.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        MapLaunchCollector mapLaunchCollector = new MapLaunchCollector(this.fragment, continuation);
        mapLaunchCollector.scope = obj;
        return mapLaunchCollector;
    }

    @Override // f9.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MapLaunchCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // Y8.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        Async.launch((CoroutineScope) this.scope, null, null, new CollectPurchasesCoroutine(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
