/*
 * Coroutine body run in a fragment's scope that starts one child coroutine collecting purchases
 * for the fragment. create copies the lambda with the scope attached, and invoke casts the
 * arguments and runs that copy. invokeSuspend launches the child and returns at once; the child
 * runs on, bound to that scope.
 */
package app.map7;

import app.flow2.MapUtilsKt;


import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MapLaunchCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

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
        // Mask 3 leaves context and start mode at their defaults, so the child inherits the
        // scope's context and is scheduled immediately.
        kotlinx.coroutines.BuildersKt.launch$default((CoroutineScope) this.scope, null, null, new CollectPurchasesCoroutine(this.fragment, null), 3, null);
        return Unit.INSTANCE;
    }
}
