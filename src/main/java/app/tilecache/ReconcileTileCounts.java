/*
 * For each tile set id stored in the tile database, finds the TileSetId entry with that id and,
 * when its current revision is above 1, runs DELETE_OLD_VERSION_SQL bound to the id and revision.
 * All ids are read into a list and the cursor is closed before any statement runs, so reads and
 * writes never overlap. Each cursor and statement is closed on both success and failure, and the
 * work finishes without suspending.
 */
package app.tilecache;

import app.flow2.MapUtilsKt;
import kotlin.Unit;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import app.maplayers.TileSetId;

public final class ReconcileTileCounts extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TileCache store;

    public ReconcileTileCounts(TileCache tileCache, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = tileCache;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReconcileTileCounts(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReconcileTileCounts) create(
                (kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        SQLiteOpenHelper sQLiteOpenHelper = this.store.dbHelper;
        SQLiteDatabase readableDatabase = sQLiteOpenHelper.getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        // Column 0 of each row is read as an int; an empty result leaves the list empty and the
        // pass does nothing.
        Cursor cursor = readableDatabase.rawQuery(TileDatabaseHelper.TILE_SET_IDS_SQL, null);
        try {
            while (cursor.moveToNext()) {
                arrayList.add(Integer.valueOf(cursor.getInt(0)));
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                // Closes the cursor before the error propagates, keeping any close failure
                // attached to it.
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(cursor, e);
            }
        }
        kotlin.io.CloseableKt.closeFinally(cursor, null);
        Iterator it = arrayList.iterator();
        // The label lets a matched id jump straight to the next stored id.
        nextId:
        while (it.hasNext()) {
            int tileSetId = ((Number) it.next()).intValue();
            // Linear scan over every enum entry for the one whose id field equals the stored id.
            for (TileSetId tileSet : TileSetId.values()) {
                if (tileSet.id == tileSetId) {
                    long tileSetVersion = this.store.tileSetRepository.getTileSet(tileSet).getRevision();
                    // Revisions of 1 or less skip the delete; for example, id 3 at revision 4 runs
                    // the statement with parameters 3 and 4.
                    if (tileSetVersion > 1) {
                        SQLiteStatement stmt =
                                sQLiteOpenHelper.getWritableDatabase().compileStatement(TileDatabaseHelper.DELETE_OLD_VERSION_SQL);
                        try {
                            stmt.bindLong(1, tileSetId);
                            stmt.bindLong(2, tileSetVersion);
                            stmt.executeUpdateDelete();
                            Unit unit2 = Unit.INSTANCE;
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(stmt, e);
                            }
                        }
                        // Normal-path close of the per-id statement; a new one is compiled for
                        // each matching id.
                        kotlin.io.CloseableKt.closeFinally(stmt, null);
                    }
                    continue nextId;
                }
            }
            // Reached only when no enum entry has the stored id, which ends the whole pass;
            // deletes already run for earlier ids stay applied.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
        return Unit.INSTANCE;
    }
}
