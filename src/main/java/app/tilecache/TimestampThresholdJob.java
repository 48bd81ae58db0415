package app.tilecache;

import app.flow2.MapUtilsKt;
import S8.P_2;
import app.maplayers.CacheStats;

public final class TimestampThresholdJob extends Y8.i_2 implements f9.e_2 {
    public final TileCache store;
    public final long timestamp;

    public TimestampThresholdJob(
            TileCache tileCache, long j, W8.e_2 continuation) {
        super(2, continuation);
        this.store = tileCache;
        this.timestamp = j;
    }

    @Override
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        return new TimestampThresholdJob(this.store, this.timestamp, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimestampThresholdJob) create(
                (r9.x) obj, (W8.e_2) obj2)).invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 coroutineSingletons = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        this.store.lastCleanupTime = this.timestamp;
        long totalSize = ((CacheStats) this.store.statsState.getValue()).totalSize;
        TileCache tileCache = this.store;
        if (totalSize > tileCache.lastCleanupTime) {
            InitialCleanup initialCleanup = new InitialCleanup(tileCache, null);
            r9.A_2.t(this.store.cacheScope,
                    null, null, initialCleanup, 3);
        }
        return P_2.a;
    }
}
