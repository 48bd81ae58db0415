/*
 * Starts worker jobs for a TileManager inside the CoroutineScope it is invoked with, one
 * ProductCatalog job per unit of the manager's gridSize. invoke makes a fresh copy through create,
 * which keeps the captured manager and debug flag and stores the scope, then runs invokeSuspend
 * once. The lambda launches the jobs without awaiting them and returns Unit immediately.
 */
package app.tiles;

import kotlinx.coroutines.CoroutineScope;

public final class SpawnWorkersCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $debug;
    public Object scope;
    public final TileManager this$0;

    public SpawnWorkersCoroutine(TileManager $receiver, boolean $debug, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.this$0 = $receiver;
        this.$debug = $debug;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        TileManager tileManager = this.this$0;
        boolean debug = this.$debug;
        SpawnWorkersCoroutine spawnWorkersCoroutine = new SpawnWorkersCoroutine(tileManager, debug, completion);
        spawnWorkersCoroutine.scope = value;
        return spawnWorkersCoroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((SpawnWorkersCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the lambda was resumed with a failed result.
        kotlin.ResultKt.throwOnFailure($result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        TileManager tileManager = this.this$0;
        boolean debug = this.$debug;
        // gridSize is read once before the loop, so a later change does not alter this launch;
        // zero or a negative value launches nothing.
        int workerCount = tileManager.gridSize;
        for (int i = 0; i < workerCount; i++) {
            // Every job gets the same manager and debug flag; the null arguments with mask 3 keep
            // the default context and start mode, making each a child of the scope.
            kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new ProductCatalog(tileManager, debug, null), 3, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
