package app.tilecache;

import app.flow2.MapUtilsKt;
import S8.P_2;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public final class DeleteExpiredTiles extends Y8.i_2 implements f9.e_2 {
    public final TileCache store;

    public DeleteExpiredTiles(TileCache tileCache, W8.e_2 continuation) {
        super(2, continuation);
        this.store = tileCache;
    }

    @Override
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        return new DeleteExpiredTiles(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteExpiredTiles) create(
                (r9.x) obj, (W8.e_2) obj2)).invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 coroutineSingletons = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        SQLiteOpenHelper sQLiteOpenHelper = this.store.dbHelper;
        TileCache tileCache = this.store;
        long millis = tileCache.clock.millis() - tileCache.maxAgeMillis;
        SQLiteStatement stmt =
                sQLiteOpenHelper.getWritableDatabase().compileStatement(TileDatabaseHelper.DELETE_EXPIRED_SQL);
        try {
            stmt.bindLong(1, millis);
            stmt.executeUpdateDelete();
            P_2 unit = P_2.a;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                ca.A_2.t(stmt, e);
            }
        }
        ca.A_2.t(stmt, null);
        return P_2.a;
    }
}
