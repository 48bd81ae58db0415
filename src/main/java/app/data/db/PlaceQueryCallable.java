/*
 * Runs one place query against PlaceDaoImpl's database when called. Variant 0 reads a single
 * integer, such as a row count, and every other variant maps each row to PlaceListData and returns
 * them in an ArrayList.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PlaceQueryCallable implements Callable {
    public final PlaceDaoImpl dao;
    public final int variant;
    public final RoomSQLiteQuery query;

    public PlaceQueryCallable(PlaceDaoImpl placeDaoImpl, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.dao = placeDaoImpl;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                AppDatabase_Impl database = this.dao.database;
                RoomSQLiteQuery statement = this.query;
                // Only the first column of the first row is read; an empty result gives 0.
                Cursor countCursor = DBUtil.query(database, statement, false, null);
                try {
                    return Integer.valueOf(countCursor.moveToFirst() ? countCursor.getInt(0) : 0);
                } finally {
                    countCursor.close();
                    // The statement is released in finally, after the cursor closes, so it goes
                    // back to Room even if reading throws.
                    statement.release();
                }
            default:
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are read by position, so the query must select them in this
                        // order; SQL NULL in columns 4, 6 or 7 becomes Java null, not an empty
                        // string or 0.0.
                        arrayList.add(new PlaceListData(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.getInt(5), cursor.isNull(6) ? null : Double.valueOf(cursor.getDouble(6)), cursor.isNull(7) ? null : Double.valueOf(cursor.getDouble(7))));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
        }
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Only variant 1 releases its query here; other variants fall through to Object.finalize.
        switch (this.variant) {
            case 1:
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
