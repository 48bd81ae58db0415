/*
 * Coroutine body tied to an ItemDetailActivity: invoked with a CoroutineScope, it starts
 * DetailStateCollector as a child of that scope and finishes at once with Unit. create builds a
 * fresh copy carrying the scope in L$0, and invoke runs create followed by invokeSuspend.
 */
package app.detail;

import app.flow2.MapUtilsKt;
import com.obrotia.maastokartat.item.detail.ItemDetailActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launches the detail state collector in the given scope.
 */
public final class FragmentLaunchLambda extends SuspendLambda implements Function2 {
    /**
     * The scope given to create; on an instance never passed through create it stays null.
     */
    public Object L$0;
    public final ItemDetailActivity this$0;

    public FragmentLaunchLambda(ItemDetailActivity itemDetailActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = itemDetailActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        FragmentLaunchLambda fragmentLaunchLambda = new FragmentLaunchLambda(this.this$0, continuation);
        fragmentLaunchLambda.L$0 = obj;
        return fragmentLaunchLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((FragmentLaunchLambda) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwOnFailure(obj);
        // Default context and start (mask 3); launch does not wait, so the collector keeps running
        // after this body returns.
        kotlinx.coroutines.BuildersKt.launch$default((CoroutineScope) this.L$0, null, null, new DetailStateCollector(this.this$0, null), 3, null);
        return Unit.INSTANCE;
    }
}
