package app.tilecache;

import app.flow2.MapUtilsKt;
import S8.P_2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import app.maplayers.TileSetId;

public final class ReconcileTileCounts extends Y8.i_2 implements f9.e_2 {
    public final TileCache store;

    public ReconcileTileCounts(TileCache tileCache, W8.e_2 continuation) {
        super(2, continuation);
        this.store = tileCache;
    }

    @Override
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        return new ReconcileTileCounts(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReconcileTileCounts) create(
                (r9.x) obj, (W8.e_2) obj2)).invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 coroutineSingletons = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        SQLiteOpenHelper sQLiteOpenHelper = this.store.dbHelper;
        SQLiteDatabase readableDatabase = sQLiteOpenHelper.getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = readableDatabase.rawQuery(TileDatabaseHelper.TILE_SET_IDS_SQL, null);
        try {
            while (cursor.moveToNext()) {
                arrayList.add(Integer.valueOf(cursor.getInt(0)));
            }
            P_2 unit = P_2.a;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                ca.A_2.t(cursor, e);
            }
        }
        ca.A_2.t(cursor, null);
        Iterator it = arrayList.iterator();
        nextId:
        while (it.hasNext()) {
            int tileSetId = ((Number) it.next()).intValue();
            for (TileSetId tileSet : TileSetId.values()) {
                if (tileSet.id == tileSetId) {
                    long tileSetVersion = this.store.tileSetRepository.getTileSet(tileSet).version;
                    if (tileSetVersion > 1) {
                        SQLiteStatement stmt =
                                sQLiteOpenHelper.getWritableDatabase().compileStatement(TileDatabaseHelper.DELETE_OLD_VERSION_SQL);
                        try {
                            stmt.bindLong(1, tileSetId);
                            stmt.bindLong(2, tileSetVersion);
                            stmt.executeUpdateDelete();
                            P_2 unit2 = P_2.a;
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                ca.A_2.t(stmt, e);
                            }
                        }
                        ca.A_2.t(stmt, null);
                    }
                    continue nextId;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
        return P_2.a;
    }
}
