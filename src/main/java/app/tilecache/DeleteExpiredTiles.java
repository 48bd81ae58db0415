/*
 * Deletes tile rows older than the cache's maximum age with one statement on the writable
 * database, without suspending. The cutoff is the store clock's current time minus maxAgeMillis,
 * bound as the only parameter of DELETE_EXPIRED_SQL, and the compiled statement is closed on both
 * the success and the failure path.
 */
package app.tilecache;

import app.flow2.MapUtilsKt;
import kotlin.Unit;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public final class DeleteExpiredTiles extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TileCache store;

    public DeleteExpiredTiles(TileCache tileCache, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = tileCache;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DeleteExpiredTiles(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteExpiredTiles) create(
                (kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        SQLiteOpenHelper sQLiteOpenHelper = this.store.dbHelper;
        TileCache tileCache = this.store;
        // Example: a clock reading of 10,000,000 ms and a maxAgeMillis of 3,600,000 give a cutoff
        // of 6,400,000.
        long millis = tileCache.clock.millis() - tileCache.maxAgeMillis;
        SQLiteStatement stmt =
                sQLiteOpenHelper.getWritableDatabase().compileStatement(TileDatabaseHelper.DELETE_EXPIRED_SQL);
        try {
            stmt.bindLong(1, millis);
            // The number of deleted rows is discarded.
            stmt.executeUpdateDelete();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                // Rethrows after closing the statement; passing the cause lets a failure in close
                // be attached to it instead of replacing it.
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(stmt, e);
            }
        }
        // Closes on the normal path, reached only when nothing above threw.
        kotlin.io.CloseableKt.closeFinally(stmt, null);
        return Unit.INSTANCE;
    }
}
