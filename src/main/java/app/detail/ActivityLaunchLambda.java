/*
 * Coroutine body that, run with a CoroutineScope as receiver, starts TitleFlowLauncher and
 * MapStateCollector as two child coroutines of that scope, both bound to the same PagerActivity,
 * and then completes with Unit without suspending. create copies the lambda and stores the scope
 * in L$0, invoke chains create with invokeSuspend, and invokeSuspend reads the scope back.
 */
package app.detail;

import app.flow2.MapUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launches the activity's two collectors in the given scope.
 */
public final class ActivityLaunchLambda extends SuspendLambda implements Function2 {
    /**
     * Receiver scope stored by create; invokeSuspend casts it back to CoroutineScope.
     */
    public Object L$0;
    public final PagerActivity this$0;

    public ActivityLaunchLambda(PagerActivity pagerActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pagerActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ActivityLaunchLambda activityLaunchLambda = new ActivityLaunchLambda(this.this$0, continuation);
        activityLaunchLambda.L$0 = obj;
        return activityLaunchLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((ActivityLaunchLambda) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Mask 3 keeps context and start at their defaults; launch returns at once, so the two
        // collectors run concurrently rather than one after the other.
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new TitleFlowLauncher(this.this$0, null), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new MapStateCollector(this.this$0, null), 3, null);
        return Unit.INSTANCE;
    }
}
