package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The track queries that {@link EntryQuery} lacks: 0 count, 1 visible track list rows, 2 visible sticky tracks. */
public final class TrackQueryCallable implements Callable<Object> {
    public final TrackDaoImpl dao;
    public final RoomSQLiteQuery statement;
    public final int variant;

    public TrackQueryCallable(TrackDaoImpl dao, RoomSQLiteQuery statement, int variant) {
        this.dao = dao;
        this.statement = statement;
        this.variant = variant;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            switch (variant) {
                case 0:
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                case 1: {
                    ArrayList<TrackListData> rows = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        rows.add(new TrackListData(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                                cursor.isNull(4) ? null : cursor.getString(4), cursor.getInt(5), cursor.getFloat(6),
                                cursor.getInt(7) != 0, cursor.getInt(8), cursor.getDouble(9)));
                    }
                    return rows;
                }
                default: {
                    DbTrack[] tracks = new DbTrack[cursor.getCount()];
                    int position = 0;
                    while (cursor.moveToNext()) {
                        int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                        tracks[position++] = new DbTrack(
                                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "_id")),
                                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "external_id")),
                                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version")),
                                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "creation_time")),
                                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "modification_time")),
                                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")),
                                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "description")),
                                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "url")),
                                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "symbol")),
                                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")),
                                cursor.isNull(groupIdIndex) ? null : cursor.getLong(groupIdIndex),
                                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "color")),
                                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "duration")),
                                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "pause_duration")),
                                cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "length")),
                                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sticky")) != 0,
                                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "type")),
                                cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "area")));
                    }
                    return tracks;
                }
            }
        } finally {
            cursor.close();
            if (variant == 0) {
                statement.release();
            }
        }
    }

    // The flow queries (1, 2) run again on every change; their statement is released here.
    @Override
    protected void finalize() throws Throwable {
        if (variant != 0) {
            statement.release();
        } else {
            super.finalize();
        }
    }
}
