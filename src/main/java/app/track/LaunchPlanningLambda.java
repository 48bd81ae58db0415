/*
 * Suspend lambda that takes a CoroutineScope. Each invoke builds a fresh copy bound to the same
 * TrackPlanner and stores the scope in it. Its single run hands that scope and a new
 * PlanningCoroutine for the planner to BuildersKt.t, then finishes with Unit.
 */
package app.track;

import app.flow2.MapUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchPlanningLambda extends SuspendLambda implements Function2 {
    public /* synthetic */ Object L$0;
    public final /* synthetic */ TrackPlanner this$0;

    public LaunchPlanningLambda(TrackPlanner planner, Continuation continuation) {
        super(2, continuation);
        this.this$0 = planner;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        LaunchPlanningLambda lambda = new LaunchPlanningLambda(this.this$0, continuation);
        // The scope is kept in L$0 because invokeSuspend receives only the resume result, not the
        // scope.
        lambda.L$0 = obj;
        return lambda;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchPlanningLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        BuildersKt.t((CoroutineScope) this.L$0, null, null, new PlanningCoroutine(this.this$0, null), 3);
        // Returns Unit straight after the call, so this lambda itself does not suspend.
        return Unit.INSTANCE;
    }
}
