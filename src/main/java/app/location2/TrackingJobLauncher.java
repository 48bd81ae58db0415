/*
 * Starts the tracking service's five background jobs as sibling coroutines in a given scope.
 * invoke creates a fresh launcher that holds the scope, and invokeSuspend launches each job and
 * returns at once without waiting for any of them. The scope's Job becomes their parent, so
 * cancelling the scope cancels all five.
 */
package app.location2;

import app.flow2.MapUtilsKt;

import com.obrotia.maastokartat.location.LocationTrackingService;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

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
        // The scope is the lambda's argument, stored so invokeSuspend can launch into it.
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
        // Mask 3 leaves the context and start arguments at their defaults, so each job runs on the
        // scope's own context and is scheduled at once.
        kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, (s, c) -> new StartTrackingJob(service).run(c), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, (s, c) -> new ObserveTrackingStateJob(service).run(c), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, (s, c) -> new CollectRemoteStatesJob(service).run(c), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, (s, c) -> new CollectRemoteFlowJob(service).run(c), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, (s, c) -> new PeriodicUpdateJob(service).run(c), 3, null);
        // Returns right after launching; failures in the jobs surface through the scope, not here.
        return Unit.INSTANCE;
    }
}
