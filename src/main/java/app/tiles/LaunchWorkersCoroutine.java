/*
 * Starts a fixed pool of four WorkerCoroutine jobs for a TileProvider inside the CoroutineScope it
 * is invoked with. invoke builds a fresh copy through create, which stores the scope in data, then
 * runs invokeSuspend once. The lambda never suspends: it launches the workers and returns Unit at
 * once, leaving their lifetime to the scope.
 */
package app.tiles;

import kotlinx.coroutines.CoroutineScope;

public final class LaunchWorkersCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object data;
    public final TileProvider this$0;

    public LaunchWorkersCoroutine(TileProvider tileProvider, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.this$0 = tileProvider;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        LaunchWorkersCoroutine launchWorkersCoroutine = new LaunchWorkersCoroutine(this.this$0, completion);
        // data carries the CoroutineScope receiver; invokeSuspend casts it back, so any other
        // value fails there with a ClassCastException.
        launchWorkersCoroutine.data = value;
        return launchWorkersCoroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((LaunchWorkersCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the lambda was resumed with a failed result.
        kotlin.ResultKt.throwOnFailure($result);
        CoroutineScope coroutineScope = (CoroutineScope) this.data;
        TileProvider tileProvider = this.this$0;
        int i = 0;
        // The worker count is fixed at four, independent of any TileProvider setting.
        while (i < 4) {
            i++;
            // The null arguments with mask 3 leave the context and start mode at their defaults,
            // so each worker becomes a child job of the given scope and is not awaited here.
            kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new WorkerCoroutine(tileProvider, null), 3, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
