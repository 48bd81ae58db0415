/*
 * Reads the total tile count and total stored size from the tile database and publishes them
 * together as one CacheStats value in the store's statsState flow, also logging it through Timber
 * at debug level. Each query is a compiled single-value statement on the readable database, closed
 * on both paths before the next one is compiled, so the two are never open at once. Nothing here
 * suspends.
 */
package app.tilecache;

import app.flow2.MapUtilsKt;
import kotlin.Unit;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import app.maplayers.CacheStats;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TileStatsLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TileCache store;

    public TileStatsLoader(TileCache tileCache, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = tileCache;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TileStatsLoader(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TileStatsLoader) create(
                (kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        MutableStateFlow mutableStateFlow = this.store.statsState;
        SQLiteOpenHelper helper = this.store.dbHelper;
        SQLiteStatement stmt2 =
                helper.getReadableDatabase().compileStatement(TileDatabaseHelper.COUNT_ALL_TILES_SQL);
        long tileCount;
        try {
            // simpleQueryForLong returns column 0 of the first row and throws if the query yields
            // no rows.
            tileCount = stmt2.simpleQueryForLong();
        } catch (Throwable e) {
            try {
                // Closes the statement before the error propagates, keeping any close failure
                // attached to it.
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(stmt2, e);
            }
        }
        kotlin.io.CloseableKt.closeFinally(stmt2, null);
        SQLiteStatement stmt3 =
                helper.getReadableDatabase().compileStatement(TileDatabaseHelper.TOTAL_SIZE_SQL);
        long totalSize;
        try {
            // Same single-value read as the count, on a second compiled statement.
            totalSize = stmt3.simpleQueryForLong();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(stmt3, e);
            }
        }
        kotlin.io.CloseableKt.closeFinally(stmt3, null);
        // Count and size come from two separate queries with no transaction shown here, so a write
        // between them can leave the pair out of step.
        CacheStats cacheStats = new CacheStats(tileCount, totalSize);
        timber.log.Timber.d("Tile stats: " + cacheStats);
        // getClass serves only to fail fast if the flow reference is null before setValue.
        mutableStateFlow.getClass();
        // Replaces the flow's value; collectors are notified only when it differs from the current
        // one.
        mutableStateFlow.setValue(cacheStats);
        return Unit.INSTANCE;
    }
}
