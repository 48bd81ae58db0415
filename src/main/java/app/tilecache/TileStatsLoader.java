package app.tilecache;

import app.flow2.MapUtilsKt;
import S8.P_2;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import app.maplayers.CacheStats;
import u9.z0_2;

public final class TileStatsLoader extends Y8.i_2 implements f9.e_2 {
    public final TileCache store;

    public TileStatsLoader(TileCache tileCache, W8.e_2 continuation) {
        super(2, continuation);
        this.store = tileCache;
    }

    @Override
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        return new TileStatsLoader(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TileStatsLoader) create(
                (r9.x) obj, (W8.e_2) obj2)).invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 coroutineSingletons = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        z0_2 mutableStateFlow = this.store.statsState;
        SQLiteOpenHelper helper = this.store.dbHelper;
        SQLiteStatement stmt2 =
                helper.getReadableDatabase().compileStatement(TileDatabaseHelper.COUNT_ALL_TILES_SQL);
        long tileCount;
        try {
            tileCount = stmt2.simpleQueryForLong();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                ca.A_2.t(stmt2, e);
            }
        }
        ca.A_2.t(stmt2, null);
        SQLiteStatement stmt3 =
                helper.getReadableDatabase().compileStatement(TileDatabaseHelper.TOTAL_SIZE_SQL);
        long totalSize;
        try {
            totalSize = stmt3.simpleQueryForLong();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                ca.A_2.t(stmt3, e);
            }
        }
        ca.A_2.t(stmt3, null);
        CacheStats cacheStats = new CacheStats(tileCount, totalSize);
        Pa.a_2.a.a("Tile stats: " + cacheStats);
        mutableStateFlow.getClass();
        mutableStateFlow.l(null, cacheStats);
        return P_2.a;
    }
}
