/*
 * Stores the captured timestamp in the store's lastCleanupTime, then launches InitialCleanup in
 * cacheScope when the current stats' totalSize is greater than that value. It does not suspend or
 * wait for the launched job, and returns Unit either way.
 */
package app.tilecache;

import app.flow2.MapUtilsKt;
import kotlin.Unit;
import app.maplayers.CacheStats;

public final class TimestampThresholdJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TileCache store;
    public final long timestamp;

    public TimestampThresholdJob(
            TileCache tileCache, long j, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = tileCache;
        this.timestamp = j;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TimestampThresholdJob(this.store, this.timestamp, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimestampThresholdJob) create(
                (kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        // Written before the comparison, so the check below always uses the captured value.
        this.store.lastCleanupTime = this.timestamp;
        long totalSize = ((CacheStats) this.store.statsState.getValue()).totalSize;
        TileCache tileCache = this.store;
        // Example: a captured value of 50,000,000 with a totalSize of 60,000,000 starts cleanup;
        // equal values do not.
        if (totalSize > tileCache.lastCleanupTime) {
            InitialCleanup initialCleanup = new InitialCleanup(tileCache, null);
            // The job is launched and not awaited, so this lambda returns before cleanup runs.
            kotlinx.coroutines.BuildersKt.launch$default(this.store.cacheScope,
                    null, null, initialCleanup, 3, null);
        }
        return Unit.INSTANCE;
    }
}
