package app.compass;

import W8.Continuation;

import X8.CoroutineSingletons;

import S8.Unit;

import K.MapUtilsKt;

import r9.Async;

import r9.CoroutineScope;

public final class CompassCollector extends Y8.SuspendLambda implements f9.Function2 {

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
        return ((CompassCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // Y8.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CompassState2 compassState2 = this.source;
        CompassState compassState = this.state;
        Async.launch(coroutineScope, null, null, new CombineCoroutine(compassState2, compassState, null), 3);
        Async.launch(coroutineScope, null, null, new FlowCollectCoroutine(compassState2, compassState, null), 3);
        Async.launch(coroutineScope, null, null, new SettingsFlowCollector(compassState2, compassState, null), 3);
        Async.launch(coroutineScope, null, null, new HeadingFlowCollector(compassState2, compassState, null), 3);
        Async.launch(coroutineScope, null, null, new SensorFlowCollector(compassState2, compassState, null), 3);
        Async.launch(coroutineScope, null, null, new MarkerFlowCollector(compassState2, compassState, null), 3);
        return Unit.INSTANCE;
    }
}
