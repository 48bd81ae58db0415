package app.location2;

import app.flow2.MapUtilsKt;

import com.obrotia.maastokartat.location.LocationTrackingService;

import continuation.Continuation;
import core.Unit;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import scopes.Async;
import scopes.CoroutineScope;
import suspending.SuspendLambda;

public final class TrackingJobLauncher extends SuspendLambda implements Function2 {
    public Object scope;
    public final LocationTrackingService service;

    public TrackingJobLauncher(LocationTrackingService service, Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Continuation create(Object tracking, Continuation continuation) {
        TrackingJobLauncher launcher = new TrackingJobLauncher(service, continuation);
        launcher.scope = tracking;
        return launcher;
    }

    @Override
    public final Object invoke(Object tracking, Object continuation) {
        return ((TrackingJobLauncher) create((CoroutineScope) tracking, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineStatus = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Async.launch(scope, null, null, new StartTrackingJob(service, null), 3);
        Async.launch(scope, null, null, new ObserveTrackingStateJob(service, null), 3);
        Async.launch(scope, null, null, new CollectRemoteStatesJob(service, null), 3);
        Async.launch(scope, null, null, new CollectRemoteFlowJob(service, null), 3);
        Async.launch(scope, null, null, new PeriodicUpdateJob(service, null), 3);
        return Unit.INSTANCE;
    }
}
