/*
 * Runs one of several read queries through Room and turns the resulting cursor into plain objects:
 * a single DbTrack, an array of DbTrack, one TrackListData row, or a nullable Integer. Each
 * instance pairs a TrackDaoImpl, whose database runs the query, with a prepared RoomSQLiteQuery,
 * and queryType picks the branch of call() that reads the rows. Every branch opens a cursor, reads
 * it and closes it in a finally block. Most branches also release the statement there, while types
 * 2, 5 and 8 leave the release to finalize(). call() returns Object, so the receiver must cast it
 * to the type its queryType produces.
 */
package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

/**
 * Implements the raw Callable, so call() is declared to return Object. The concrete result type
 * depends only on queryType, as described on each case below.
 */
public final class EntryQuery implements Callable {

    // Selects which query call() runs.
    public final int queryType;
    /**
     * Only its database field is read here. It is passed to DBUtil.query as the database that runs
     * the statement.
     */
    public final TrackDaoImpl dao;
    /**
     * The query's arguments are not bound anywhere in this class, so they must already be bound
     * before call() runs. Depending on queryType, the same statement object is released either at
     * the end of call() or in finalize().
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores the three values without checking them. A null dao only fails, with a
     * NullPointerException, once call() reads its database field.
     */
    public EntryQuery(TrackDaoImpl dao, RoomSQLiteQuery statement, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Reads every row of the cursor into a DbTrack array for queryType 7. It performs the same
     * mapping as cases 4, 6 and the default branch of call(), and like cases 4 and 6 it releases
     * the statement when done.
     */
    private final Object callAllTracks() {
        boolean sticky;
        TrackDaoImpl impl = this.dao;
        RoomSQLiteQuery statement = this.statement;
        // The false argument is Room's maybeCopy flag, so the cursor is not first copied into
        // memory. The null means no cancellation signal is supplied, so the query cannot be
        // cancelled from outside.
        Cursor cursor = DBUtil.query(impl.database, statement, false, null);
        try {
            // Each index is looked up once by name before the loop, so the per-row reads use plain
            // integers. getColumnIndexOrThrow throws if the query does not select that name, for
            // example if "area" were left out of the SELECT. That throw happens inside try, so the
            // cursor is still closed and the statement released.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
            int consistencyVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
            int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
            int modificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int pauseDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pause_duration");
            int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
            int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
            // The array is sized from getCount() before any row is read, giving one slot per
            // result row. A 3-row result gives length 3, filled at positions 0, 1 and 2. An empty
            // result returns a zero-length array rather than null.
            DbTrack[] tracks = new DbTrack[cursor.getCount()];
            int position = 0;
            // A fresh cursor sits before the first row, so the first moveToNext() lands on row 0
            // and the loop ends after the last row.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String externalId = cursor.getString(externalIdIndex);
                int consistencyVersion = cursor.getInt(consistencyVersionIndex);
                long creationTime = cursor.getLong(creationTimeIndex);
                long modificationTime = cursor.getLong(modificationTimeIndex);
                String title = cursor.getString(titleIndex);
                String description = cursor.getString(descriptionIndex);
                String url = cursor.getString(urlIndex);
                String symbol = cursor.getString(symbolIndex);
                long timestamp = cursor.getLong(timestampIndex);
                // The isNull check keeps a SQL NULL group as a null Long instead of reading it as
                // a number, so "no group" stays distinct from a real group id.
                Long groupId = cursor.isNull(groupIdIndex) ? null : Long.valueOf(cursor.getLong(groupIdIndex));
                int color = cursor.getInt(colorIndex);
                long duration = cursor.getLong(durationIndex);
                long pauseDuration = cursor.getLong(pauseDurationIndex);
                float length = cursor.getFloat(lengthIndex);
                // SQLite has no boolean type, so the flag is stored as an integer. 0 gives false,
                // and any other value, such as 1 or 2, gives true.
                if (cursor.getInt(stickyIndex) != 0) {
                    sticky = true;
                } else {
                    sticky = false;
                }
                int type = cursor.getInt(typeIndex);
                // The DbTrack constructor takes its 18 values by position, so this argument order
                // must match its parameter order exactly. Swapping two longs, such as creationTime
                // and modificationTime, would still compile but store wrong values. Note that area
                // is read as a double while length is read as a float.
                DbTrack track = new DbTrack(
                        id,
                        externalId,
                        consistencyVersion,
                        creationTime,
                        modificationTime,
                        title,
                        description,
                        url,
                        symbol,
                        timestamp,
                        groupId,
                        color,
                        duration,
                        pauseDuration,
                        length,
                        sticky,
                        type,
                        cursor.getDouble(areaIndex));
                // position advances once per row and stays below the array length, because the
                // loop visits as many rows as getCount() reported.
                tracks[position] = track;
                position++;
            }
            // The array is returned before finally runs, so closing the cursor afterwards does not
            // touch the DbTrack objects already built from it.
            return tracks;
        } finally {
            // Both steps run whether mapping finished or a column lookup threw. Release hands the
            // statement back to Room's shared pool, where it can be reacquired and rebound, so an
            // instance of this type should not be called a second time.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Dispatches on queryType and returns DbTrack or null for 0 and 1, TrackListData or null for
     * 2, and Integer or null for 3. It returns a DbTrack array for 4 through 7 and for every other
     * value. No branch catches exceptions, so a failed query or a missing column propagates to the
     * caller once the finally block has run.
     */
    @Override
    public final Object call() {
        // Declared once for the whole switch and shared by every branch that reads group_id. Each
        // branch assigns it before use, so no value carries over from one row or case to another.
        Long groupId;
        switch (queryType) {
            // Returns a DbTrack built from the first row, or null when the query yields no rows;
            // further rows are ignored. The body is identical to case 1, so the two can only
            // differ through the statement the instance was built with.
            case 0: {
                TrackDaoImpl impl = this.dao;
                RoomSQLiteQuery statement = this.statement;
                Cursor cursor = DBUtil.query(impl.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int pauseDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pause_duration");
                    int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
                    int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
                    // Starting from null means an empty result returns null instead of a partly
                    // filled object.
                    DbTrack track = null;
                    // moveToFirst() is false for an empty cursor, which skips the mapping
                    // entirely. On a non-empty cursor it positions at row 0.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String externalId = cursor.getString(externalIdIndex);
                        int consistencyVersion = cursor.getInt(consistencyVersionIndex);
                        long creationTime = cursor.getLong(creationTimeIndex);
                        long modificationTime = cursor.getLong(modificationTimeIndex);
                        String title = cursor.getString(titleIndex);
                        String description = cursor.getString(descriptionIndex);
                        String url = cursor.getString(urlIndex);
                        String symbol = cursor.getString(symbolIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        // Same NULL handling as in the list queries: a missing group stays null,
                        // and a stored group id is boxed into a Long.
                        if (cursor.isNull(groupIdIndex)) {
                            groupId = null;
                        } else {
                            groupId = cursor.getLong(groupIdIndex);
                        }
                        int color = cursor.getInt(colorIndex);
                        long duration = cursor.getLong(durationIndex);
                        long pauseDuration = cursor.getLong(pauseDurationIndex);
                        float length = cursor.getFloat(lengthIndex);
                        boolean sticky;
                        if (cursor.getInt(stickyIndex) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        // Unlike the list branches, type and area are read inline as arguments.
                        // Java evaluates arguments left to right, so they are still read in the
                        // positional order the constructor expects.
                        track = new DbTrack(
                                id,
                                externalId,
                                consistencyVersion,
                                creationTime,
                                modificationTime,
                                title,
                                description,
                                url,
                                symbol,
                                timestamp,
                                groupId,
                                color,
                                duration,
                                pauseDuration,
                                length,
                                sticky,
                                cursor.getInt(typeIndex),
                                cursor.getDouble(areaIndex));
                    }
                    // The returned value is fixed before finally runs, so closing the cursor
                    // afterwards does not affect the DbTrack already built.
                    return track;
                } finally {
                    // Both run even when a column lookup throws, so a missing column cannot leave
                    // the cursor open or the statement unreleased.
                    cursor.close();
                    statement.release();
                }
            }
            // Same single-row mapping as case 0: a DbTrack from the first row, or null when there
            // is none.
            case 1: {
                TrackDaoImpl impl = this.dao;
                RoomSQLiteQuery statement = this.statement;
                Cursor cursor = DBUtil.query(impl.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int pauseDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pause_duration");
                    int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
                    int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
                    DbTrack track = null;
                    // Only the first row counts here as well. A query that matches several rows
                    // returns whichever one its SQL ordering puts first.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String externalId = cursor.getString(externalIdIndex);
                        int consistencyVersion = cursor.getInt(consistencyVersionIndex);
                        long creationTime = cursor.getLong(creationTimeIndex);
                        long modificationTime = cursor.getLong(modificationTimeIndex);
                        String title = cursor.getString(titleIndex);
                        String description = cursor.getString(descriptionIndex);
                        String url = cursor.getString(urlIndex);
                        String symbol = cursor.getString(symbolIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        if (cursor.isNull(groupIdIndex)) {
                            groupId = null;
                        } else {
                            groupId = cursor.getLong(groupIdIndex);
                        }
                        int color = cursor.getInt(colorIndex);
                        long duration = cursor.getLong(durationIndex);
                        long pauseDuration = cursor.getLong(pauseDurationIndex);
                        float length = cursor.getFloat(lengthIndex);
                        boolean sticky;
                        if (cursor.getInt(stickyIndex) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        track = new DbTrack(
                                id,
                                externalId,
                                consistencyVersion,
                                creationTime,
                                modificationTime,
                                title,
                                description,
                                url,
                                symbol,
                                timestamp,
                                groupId,
                                color,
                                duration,
                                pauseDuration,
                                length,
                                sticky,
                                cursor.getInt(typeIndex),
                                cursor.getDouble(areaIndex));
                    }
                    return track;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            // Builds one TrackListData from the first row, or returns null when there are no rows.
            // Columns are read by position 0 to 9 rather than by name, so the SELECT behind this
            // statement must list them in exactly the order the constructor takes them.
            case 2: {
                // The finally block below closes only the cursor, so the statement stays bound
                // after this call. finalize() releases it for type 2.
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    TrackListData trackListData = null;
                    // moveToFirst() returning false means no matching row, and the result stays
                    // null rather than becoming a default TrackListData.
                    if (cursor.moveToFirst()) {
                        // Column 4 is the only column checked for NULL, and it yields a String or
                        // null. Column 7 becomes a boolean that is true for any nonzero integer,
                        // so a stored 0 gives false and a stored 1 gives true.
                        trackListData = new TrackListData(
                                cursor.getLong(0),
                                cursor.getString(1),
                                cursor.getString(2),
                                cursor.getLong(3),
                                cursor.isNull(4) ? null : cursor.getString(4),
                                cursor.getInt(5),
                                cursor.getFloat(6),
                                cursor.getInt(7) != 0,
                                cursor.getInt(8),
                                cursor.getDouble(9));
                    }
                    return trackListData;
                } finally {
                    // Closing only the cursor leaves the statement bound with its arguments, so
                    // the same instance can run call() again with the same query.
                    cursor.close();
                }
            }
            // Reads a single nullable integer from column 0 of the first row, as a scalar query
            // produces. No column names are checked.
            case 3: {
                TrackDaoImpl impl = this.dao;
                RoomSQLiteQuery statement = this.statement;
                Cursor cursor = DBUtil.query(impl.database, statement, false, null);
                try {
                    Integer result;
                    // Two conditions give null: no row at all, or a row whose first column is SQL
                    // NULL. The isNull test runs only after moveToFirst succeeds, so an empty
                    // cursor is never read.
                    if (!cursor.moveToFirst() || cursor.isNull(0)) {
                        result = null;
                    } else {
                        // The int is boxed so that it can share a return type with the null path.
                        // For example, a row holding 0 returns Integer 0, which stays distinct
                        // from the null returned for no row.
                        result = Integer.valueOf(cursor.getInt(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            // Maps every row into a DbTrack array and releases the statement afterwards, the same
            // as case 6 and callAllTracks(). An empty result gives an empty array.
            case 4: {
                TrackDaoImpl impl = this.dao;
                RoomSQLiteQuery statement = this.statement;
                Cursor cursor = DBUtil.query(impl.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int pauseDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pause_duration");
                    int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
                    int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
                    // Sized from getCount() before reading, as in callAllTracks(). For example, 5
                    // rows give an array of length 5 with no trailing null slots.
                    DbTrack[] tracks = new DbTrack[cursor.getCount()];
                    int position = 0;
                    // Slots are written strictly in cursor order, starting from position 0 on
                    // every call().
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String externalId = cursor.getString(externalIdIndex);
                        int consistencyVersion = cursor.getInt(consistencyVersionIndex);
                        long creationTime = cursor.getLong(creationTimeIndex);
                        long modificationTime = cursor.getLong(modificationTimeIndex);
                        String title = cursor.getString(titleIndex);
                        String description = cursor.getString(descriptionIndex);
                        String url = cursor.getString(urlIndex);
                        String symbol = cursor.getString(symbolIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        if (cursor.isNull(groupIdIndex)) {
                            groupId = null;
                        } else {
                            groupId = cursor.getLong(groupIdIndex);
                        }
                        int color = cursor.getInt(colorIndex);
                        long duration = cursor.getLong(durationIndex);
                        long pauseDuration = cursor.getLong(pauseDurationIndex);
                        float length = cursor.getFloat(lengthIndex);
                        boolean sticky;
                        if (cursor.getInt(stickyIndex) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        int type = cursor.getInt(typeIndex);
                        DbTrack track = new DbTrack(
                                id,
                                externalId,
                                consistencyVersion,
                                creationTime,
                                modificationTime,
                                title,
                                description,
                                url,
                                symbol,
                                timestamp,
                                groupId,
                                color,
                                duration,
                                pauseDuration,
                                length,
                                sticky,
                                type,
                                cursor.getDouble(areaIndex));
                        tracks[position] = track;
                        position++;
                    }
                    return tracks;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            // Same row mapping as case 4, but its finally block only closes the cursor. The
            // statement stays bound for another call() and is released by finalize() for type 5.
            case 5: {
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int pauseDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pause_duration");
                    int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
                    int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
                    // An empty result yields a zero-length array, never null, so the caller can
                    // iterate it without a null check.
                    DbTrack[] tracks = new DbTrack[cursor.getCount()];
                    int position = 0;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String externalId = cursor.getString(externalIdIndex);
                        int consistencyVersion = cursor.getInt(consistencyVersionIndex);
                        long creationTime = cursor.getLong(creationTimeIndex);
                        long modificationTime = cursor.getLong(modificationTimeIndex);
                        String title = cursor.getString(titleIndex);
                        String description = cursor.getString(descriptionIndex);
                        String url = cursor.getString(urlIndex);
                        String symbol = cursor.getString(symbolIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        if (cursor.isNull(groupIdIndex)) {
                            groupId = null;
                        } else {
                            groupId = cursor.getLong(groupIdIndex);
                        }
                        int color = cursor.getInt(colorIndex);
                        long duration = cursor.getLong(durationIndex);
                        long pauseDuration = cursor.getLong(pauseDurationIndex);
                        float length = cursor.getFloat(lengthIndex);
                        boolean sticky;
                        if (cursor.getInt(stickyIndex) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        int type = cursor.getInt(typeIndex);
                        DbTrack track = new DbTrack(
                                id,
                                externalId,
                                consistencyVersion,
                                creationTime,
                                modificationTime,
                                title,
                                description,
                                url,
                                symbol,
                                timestamp,
                                groupId,
                                color,
                                duration,
                                pauseDuration,
                                length,
                                sticky,
                                type,
                                cursor.getDouble(areaIndex));
                        tracks[position] = track;
                        position++;
                    }
                    return tracks;
                } finally {
                    cursor.close();
                }
            }
            // Identical to case 4 in its reads and cleanup. The separate type number changes only
            // which statement an instance is paired with, not how rows are mapped.
            case 6: {
                TrackDaoImpl impl = this.dao;
                RoomSQLiteQuery statement = this.statement;
                Cursor cursor = DBUtil.query(impl.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int pauseDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pause_duration");
                    int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
                    int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
                    DbTrack[] tracks = new DbTrack[cursor.getCount()];
                    int position = 0;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String externalId = cursor.getString(externalIdIndex);
                        int consistencyVersion = cursor.getInt(consistencyVersionIndex);
                        long creationTime = cursor.getLong(creationTimeIndex);
                        long modificationTime = cursor.getLong(modificationTimeIndex);
                        String title = cursor.getString(titleIndex);
                        String description = cursor.getString(descriptionIndex);
                        String url = cursor.getString(urlIndex);
                        String symbol = cursor.getString(symbolIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        if (cursor.isNull(groupIdIndex)) {
                            groupId = null;
                        } else {
                            groupId = cursor.getLong(groupIdIndex);
                        }
                        int color = cursor.getInt(colorIndex);
                        long duration = cursor.getLong(durationIndex);
                        long pauseDuration = cursor.getLong(pauseDurationIndex);
                        float length = cursor.getFloat(lengthIndex);
                        boolean sticky;
                        if (cursor.getInt(stickyIndex) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        int type = cursor.getInt(typeIndex);
                        DbTrack track = new DbTrack(
                                id,
                                externalId,
                                consistencyVersion,
                                creationTime,
                                modificationTime,
                                title,
                                description,
                                url,
                                symbol,
                                timestamp,
                                groupId,
                                color,
                                duration,
                                pauseDuration,
                                length,
                                sticky,
                                type,
                                cursor.getDouble(areaIndex));
                        tracks[position] = track;
                        position++;
                    }
                    return tracks;
                } finally {
                    cursor.close();
                    // Because the statement is released here, finalize() sends type 6 to
                    // super.finalize() without releasing it a second time.
                    statement.release();
                }
            }
            // Type 7 runs the same list mapping through the private helper, which also releases
            // the statement in its finally block.
            case 7:
                return callAllTracks();
            // Handles type 8 and any value not listed above with the list mapping, closing only
            // the cursor. finalize() releases the statement for type 8.
            default: {
                // As in cases 2 and 5, the fields are used directly, and the statement is kept
                // open after the read.
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int pauseDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pause_duration");
                    int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
                    int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
                    // Each row fills the next slot, so the array order matches the cursor's row
                    // order, which follows the query's ORDER BY if it has one.
                    DbTrack[] tracks = new DbTrack[cursor.getCount()];
                    int position = 0;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String externalId = cursor.getString(externalIdIndex);
                        int consistencyVersion = cursor.getInt(consistencyVersionIndex);
                        long creationTime = cursor.getLong(creationTimeIndex);
                        long modificationTime = cursor.getLong(modificationTimeIndex);
                        String title = cursor.getString(titleIndex);
                        String description = cursor.getString(descriptionIndex);
                        String url = cursor.getString(urlIndex);
                        String symbol = cursor.getString(symbolIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        if (cursor.isNull(groupIdIndex)) {
                            groupId = null;
                        } else {
                            groupId = cursor.getLong(groupIdIndex);
                        }
                        int color = cursor.getInt(colorIndex);
                        long duration = cursor.getLong(durationIndex);
                        long pauseDuration = cursor.getLong(pauseDurationIndex);
                        float length = cursor.getFloat(lengthIndex);
                        boolean sticky;
                        if (cursor.getInt(stickyIndex) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        int type = cursor.getInt(typeIndex);
                        DbTrack track = new DbTrack(
                                id,
                                externalId,
                                consistencyVersion,
                                creationTime,
                                modificationTime,
                                title,
                                description,
                                url,
                                symbol,
                                timestamp,
                                groupId,
                                color,
                                duration,
                                pauseDuration,
                                length,
                                sticky,
                                type,
                                cursor.getDouble(areaIndex));
                        tracks[position] = track;
                        position++;
                    }
                    return tracks;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // Queries whose call() keeps the statement open release it here.
    @Override
    public void finalize() throws Throwable {
        // Releasing here instead of in call() keeps the statement usable for several call() runs
        // on one instance. Types that already released it inside call() take the default branch,
        // so they are not released twice.
        switch (queryType) {
            case 2:
            case 5:
            case 8:
                this.statement.release();
                return;
            default:
                super.finalize();
        }
    }
}
