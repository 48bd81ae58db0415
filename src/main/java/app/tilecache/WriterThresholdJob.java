package app.tilecache;

import app.flow2.MapUtilsKt;
import S8.P_2;
import app.maplayers.CacheStats;

public final class WriterThresholdJob extends Y8.i_2 implements f9.e_2 {
    public final TileCache store;

    public WriterThresholdJob(TileCache tileCache, W8.e_2 continuation) {
        super(2, continuation);
        this.store = tileCache;
    }

    @Override
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        return new WriterThresholdJob(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WriterThresholdJob) create(
                (r9.x) obj, (W8.e_2) obj2)).invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 coroutineSingletons = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        this.store.cleanupCount = 200;
        long tileCount = ((CacheStats) this.store.statsState.getValue()).tileCount;
        TileCache tileCache = this.store;
        if (tileCount > tileCache.cleanupCount) {
            PeriodicCleanup periodicCleanup = new PeriodicCleanup(tileCache, null);

            r9.A_2.t(this.store.cacheScope,
                    null, null, periodicCleanup, 3);
        }
        return P_2.a;
    }
}
