/*
 * Coroutine body that starts the compass's background work inside a given scope. create copies the
 * lambda with the scope stored. invoke casts its arguments and runs that copy. invokeSuspend then
 * launches six child coroutines, each given the same source and the shared CompassState they
 * update, and returns without waiting for any of them. Since they are children of the caller's
 * scope, they live as long as that scope and are cancelled together with it.
 */
package app.compass;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import app.flow2.MapUtilsKt;


import kotlinx.coroutines.CoroutineScope;

public final class CompassCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {

    public Object scope;
    public final CompassState2 source;
    public final CompassState state;

    public CompassCollector(CompassState2 compassState2, CompassState compassState, Continuation continuation) {
        super(2, continuation);
        this.source = compassState2;
        this.state = compassState;
    }

    @Override // Y8.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        CompassCollector compassCollector = new CompassCollector(this.source, this.state, continuation);
        compassCollector.scope = obj;
        return compassCollector;
    }

    @Override // f9.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope; any other type throws ClassCastException
        // before anything is launched.
        return ((CompassCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // Y8.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CompassState2 compassState2 = this.source;
        CompassState compassState = this.state;
        // The mask value 3 marks context and start mode as defaulted, so each child inherits the
        // scope's context and is scheduled immediately.
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new CombineCoroutine(compassState2, compassState, null), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new FlowCollectCoroutine(compassState2, compassState, null), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new SettingsFlowCollector(compassState2, compassState, null), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new HeadingFlowCollector(compassState2, compassState, null), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new SensorFlowCollector(compassState2, compassState, null), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new MarkerFlowCollector(compassState2, compassState, null), 3, null);
        // Returns as soon as the children are launched; they keep running after this body
        // finishes, tied to the scope rather than to this call.
        return Unit.INSTANCE;
    }
}
