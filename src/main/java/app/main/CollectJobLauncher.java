/*
 * A suspend lambda over a coroutine scope. create copies the scope into a fresh instance, and
 * invoke runs that instance. invokeSuspend fires two child jobs for the shared view model and
 * finishes without suspending.
 */
package app.main;

import kotlin.ResultKt;

// Starts the view model's two collector jobs in the given scope.
public final class CollectJobLauncher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend casts it to CoroutineScope, so it must be filled before
     * the body runs.
     */
    public Object scope;
    public final MainViewModel viewModel;

    public CollectJobLauncher(MainViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        CollectJobLauncher collectJobLauncher = new CollectJobLauncher(this.viewModel, continuation);
        collectJobLauncher.scope = obj;
        return collectJobLauncher;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke builds a fresh instance through create, so separate runs do not share this
        // field.
        return ((CollectJobLauncher) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        MainViewModel mainViewModel;
        // launch returns once each job is scheduled, so both collectors run concurrently as
        // children of the scope, and the body ends straight after.
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StateFlowCollector(mainViewModel = this.viewModel, null));
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedStateCollector(mainViewModel, null));
        return kotlin.Unit.INSTANCE;
    }
}
