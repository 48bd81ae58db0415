/*
 * Sets the store's cleanupCount to 200, then launches PeriodicCleanup in cacheScope when the
 * current stats report more tiles than that. It does not suspend or wait for the launched job, and
 * returns Unit either way.
 */
package app.tilecache;

import app.flow2.MapUtilsKt;
import kotlin.Unit;
import app.maplayers.CacheStats;

public final class WriterThresholdJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TileCache store;

    public WriterThresholdJob(TileCache tileCache, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = tileCache;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new WriterThresholdJob(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WriterThresholdJob) create(
                (kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        // Overwrites any earlier threshold on every run, so the comparison below always uses 200.
        this.store.cleanupCount = 200;
        long tileCount = ((CacheStats) this.store.statsState.getValue()).tileCount;
        TileCache tileCache = this.store;
        // Example: 201 tiles start cleanup; 200 or fewer do not.
        if (tileCount > tileCache.cleanupCount) {
            PeriodicCleanup periodicCleanup = new PeriodicCleanup(tileCache, null);

            // The coroutine runs on its own in cacheScope; this lambda returns Unit without
            // waiting for it to finish.
            kotlinx.coroutines.BuildersKt.launch$default(this.store.cacheScope,
                    null, null, periodicCleanup, 3, null);
        }
        return Unit.INSTANCE;
    }
}
