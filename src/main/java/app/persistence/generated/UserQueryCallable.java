package app.persistence.generated;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import common.LocationFix;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The user queries beside {@link QueryCallable}: 0 count, 1 one user, 2 summaries, 3-5 users (3 and 5 are flows). */
public final class UserQueryCallable implements Callable<Object> {
    public final UserDaoImpl dao;
    public final RoomSQLiteQuery statement;
    public final int variant;

    public UserQueryCallable(UserDaoImpl dao, RoomSQLiteQuery statement, int variant) {
        this.dao = dao;
        this.statement = statement;
        this.variant = variant;
    }

    private static Double nullableDouble(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    private static Float nullableFloat(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getFloat(index);
    }

    private static UserEntity readUser(Cursor cursor) {
        LocationFix location = new LocationFix(nullableDouble(cursor, "latitude"), nullableDouble(cursor, "longitude"),
                nullableDouble(cursor, "altitude"), nullableFloat(cursor, "accuracy"),
                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")));
        return new UserEntity(
                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "_id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "external_id")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version")),
                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "creation_time")),
                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "modification_time")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "symbol")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "color")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "enabled")) != 0,
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "record_track")) != 0,
                location,
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "pairing_state")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "request_id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "user_id")));
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            switch (variant) {
                case 0:
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                case 1:
                    return cursor.moveToFirst() ? readUser(cursor) : null;
                case 2: {
                    ArrayList<UserSummary> summaries = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        summaries.add(new UserSummary(cursor.getLong(0), cursor.getString(1), cursor.getInt(2) != 0,
                                cursor.getInt(3) != 0, cursor.getInt(4)));
                    }
                    return summaries;
                }
                default: {
                    UserEntity[] users = new UserEntity[cursor.getCount()];
                    int i = 0;
                    while (cursor.moveToNext()) {
                        users[i++] = readUser(cursor);
                    }
                    return users;
                }
            }
        } finally {
            cursor.close();
            if (!isFlow()) {
                statement.release();
            }
        }
    }

    private boolean isFlow() {
        return variant == 2 || variant == 3 || variant == 5;
    }

    @Override
    protected void finalize() throws Throwable {
        if (isFlow()) {
            statement.release();
        } else {
            super.finalize();
        }
    }
}
