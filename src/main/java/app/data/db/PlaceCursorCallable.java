/*
 * Runs one of the place queries that PlaceDaoImpl builds and turns the cursor into place objects,
 * with caseIndex choosing both the row mapping and when the query is freed. PlaceDaoImpl hands
 * each instance either to CoroutinesRoom.execute for a one-shot read or to
 * CoroutinesRoom.createFlow for a read that repeats as the observed tables change. Case 0 maps at
 * most one full place row, and case 1 maps one joined summary row by column position. Every other
 * value maps all rows into a DbPlace array. The one-shot cases free their RoomSQLiteQuery in a
 * finally block once the cursor is read; the repeating ones keep it for later runs.
 */
package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

// caseIndex picks the query shape; the flow-backed queries (1, 3, 6) release their statement in finalize()
public final class PlaceCursorCallable implements Callable {
    /**
     * Selects the branch in call() and in finalize(). PlaceDaoImpl passes 0 for
     * findByTitleAndTimestamp, 1 for findById, 2 for findByIds, 3 for observeByIds, 4 for
     * findByExternalIds, 5 for findAll and 6 for observeAll. Any value outside 0 to 5 takes the
     * default branch of call().
     */
    public final int caseIndex;
    /**
     * Only its database field is read here, as the database every branch queries.
     */
    public final PlaceDaoImpl dao;
    /**
     * Already bound by PlaceDaoImpl before construction; call() only executes it, and caseIndex
     * decides whether call() also releases it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three values as given. The query must not be released before call() runs, since
     * every branch executes it first.
     */
    public PlaceCursorCallable(PlaceDaoImpl placeDaoImpl, RoomSQLiteQuery queryStatement, int i) {
        this.caseIndex = i;
        this.dao = placeDaoImpl;
        this.query = queryStatement;
    }

    /**
     * Every finally block closes the cursor, so it is closed both on success and when an exception
     * is thrown. Branches 0, 2, 4 and 5 also release the query there, so an instance built with
     * one of those values serves a single call.
     */
    @Override
    public final Object call() {
        switch (this.caseIndex) {
            case 0: {
                // Passes false for cursor copying and a null cancellation signal to DBUtil.query.
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Column positions are looked up by name once, before any row is read, so the
                    // mapping holds whatever column order SELECT * yields. A column missing from
                    // the result makes getColumnIndexOrThrow throw before any row is touched.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolColumn = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int altitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
                    // Stays null when the cursor has no rows, so findByTitleAndTimestamp yields
                    // null when nothing matches.
                    DbPlace dbPlace = null;
                    // Only the first row is read. If two places share the same title and
                    // timestamp, the others are dropped.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idColumn);
                        String externalId = cursor.getString(externalIdColumn);
                        int consistencyVersion = cursor.getInt(consistencyVersionColumn);
                        long creationTime = cursor.getLong(creationTimeColumn);
                        long modificationTime = cursor.getLong(modificationTimeColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        String url = cursor.getString(urlColumn);
                        String symbol = cursor.getString(symbolColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        // group_id, latitude, longitude and altitude are the columns checked with
                        // isNull and boxed, so a SQL NULL in them arrives as a Java null.
                        Long groupId = cursor.isNull(groupIdColumn) ? null : Long.valueOf(cursor.getLong(groupIdColumn));
                        int color = cursor.getInt(colorColumn);
                        Double latitude = cursor.isNull(latitudeColumn) ? null : Double.valueOf(cursor.getDouble(latitudeColumn));
                        Double longitude = cursor.isNull(longitudeColumn) ? null : Double.valueOf(cursor.getDouble(longitudeColumn));
                        Double altitude = cursor.isNull(altitudeColumn) ? null : Double.valueOf(cursor.getDouble(altitudeColumn));
                        // Arguments must follow the DbPlace constructor's order. Neighbours of the
                        // same type, such as creationTime and modificationTime, would still
                        // compile if swapped but would land in the wrong fields.
                        dbPlace = new DbPlace(id, externalId, consistencyVersion, creationTime, modificationTime, title, description, url, symbol, timestamp, groupId, color, latitude, longitude, altitude);
                    }
                    return dbPlace;
                } finally {
                    cursor.close();
                    // findByTitleAndTimestamp acquires a new query on every call, so this one is
                    // never needed again once it has been read.
                    this.query.release();
                }
            }
            // Serves the findById flow, whose columns are read by position: 0 id, 1 title, 2
            // symbol, 3 timestamp, 4 groupName, 5 color, 6 latitude, 7 longitude. Reordering that
            // SELECT without changing these indexes shifts every field.
            case 1: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Null when no row comes back. With the INNER JOIN in findById, this also
                    // happens when the place exists but no item_group row matches its group_id.
                    PlaceListData placeListData = null;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        String title = cursor.getString(1);
                        String symbol = cursor.getString(2);
                        long timestamp = cursor.getLong(3);
                        // groupName is the joined group title and may be null. This projection has
                        // no altitude column, so PlaceListData has none.
                        String groupName = cursor.isNull(4) ? null : cursor.getString(4);
                        int color = cursor.getInt(5);
                        Double latitude = cursor.isNull(6) ? null : Double.valueOf(cursor.getDouble(6));
                        // Same null handling as latitude, spelled out as if/else; the result
                        // matches the ternary form.
                        Double longitude;
                        if (!cursor.isNull(7)) {
                            longitude = Double.valueOf(cursor.getDouble(7));
                        } else {
                            longitude = null;
                        }
                        placeListData = new PlaceListData(id, title, symbol, timestamp, groupName, color, latitude, longitude);
                    }
                    return placeListData;
                } finally {
                    // Only the cursor is closed. The query stays bound, so the flow can run this
                    // case again after place or item_group changes.
                    cursor.close();
                }
            }
            // Serves findByIds; unlike case 0, every row is mapped.
            case 2: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Same name-based lookup as case 0, done once per call rather than once per
                    // row.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolColumn = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int altitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
                    // The array is sized from getCount() up front, so its length equals the row
                    // count. An empty result gives a zero-length array, not null. With no ORDER
                    // BY, row order need not follow the order of the requested ids, and an id with
                    // no row is simply absent.
                    DbPlace[] places = new DbPlace[cursor.getCount()];
                    int index = 0;
                    // A fresh cursor starts before the first row, so the first moveToNext() lands
                    // on row 0. For example, three rows fill places[0], places[1] and places[2]
                    // and leave index at 3.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String externalId = cursor.getString(externalIdColumn);
                        int consistencyVersion = cursor.getInt(consistencyVersionColumn);
                        long creationTime = cursor.getLong(creationTimeColumn);
                        long modificationTime = cursor.getLong(modificationTimeColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        String url = cursor.getString(urlColumn);
                        String symbol = cursor.getString(symbolColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        Long groupId = cursor.isNull(groupIdColumn) ? null : Long.valueOf(cursor.getLong(groupIdColumn));
                        int color = cursor.getInt(colorColumn);
                        Double latitude = cursor.isNull(latitudeColumn) ? null : Double.valueOf(cursor.getDouble(latitudeColumn));
                        Double longitude = cursor.isNull(longitudeColumn) ? null : Double.valueOf(cursor.getDouble(longitudeColumn));
                        Double altitude = cursor.isNull(altitudeColumn) ? null : Double.valueOf(cursor.getDouble(altitudeColumn));
                        places[index] = new DbPlace(id, externalId, consistencyVersion, creationTime, modificationTime, title, description, url, symbol, timestamp, groupId, color, latitude, longitude, altitude);
                        index++;
                    }
                    return places;
                } finally {
                    cursor.close();
                    // findByIds acquires a new query for each call, so this one is freed after its
                    // single read.
                    this.query.release();
                }
            }
            // Serves observeByIds with the same full-row mapping as case 2; only the release step
            // differs.
            case 3: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolColumn = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int altitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
                    DbPlace[] places = new DbPlace[cursor.getCount()];
                    int index = 0;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String externalId = cursor.getString(externalIdColumn);
                        int consistencyVersion = cursor.getInt(consistencyVersionColumn);
                        long creationTime = cursor.getLong(creationTimeColumn);
                        long modificationTime = cursor.getLong(modificationTimeColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        String url = cursor.getString(urlColumn);
                        String symbol = cursor.getString(symbolColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        Long groupId = cursor.isNull(groupIdColumn) ? null : Long.valueOf(cursor.getLong(groupIdColumn));
                        int color = cursor.getInt(colorColumn);
                        Double latitude = cursor.isNull(latitudeColumn) ? null : Double.valueOf(cursor.getDouble(latitudeColumn));
                        Double longitude = cursor.isNull(longitudeColumn) ? null : Double.valueOf(cursor.getDouble(longitudeColumn));
                        Double altitude = cursor.isNull(altitudeColumn) ? null : Double.valueOf(cursor.getDouble(altitudeColumn));
                        places[index] = new DbPlace(id, externalId, consistencyVersion, creationTime, modificationTime, title, description, url, symbol, timestamp, groupId, color, latitude, longitude, altitude);
                        index++;
                    }
                    return places;
                } finally {
                    // Not released here, because the flow from observeByIds runs this case again
                    // each time the place table changes.
                    cursor.close();
                }
            }
            // Serves findByExternalIds with the case 2 mapping. A repeated external id in the
            // request still yields each matching row only once, because IN tests membership.
            case 4: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolColumn = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int altitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
                    DbPlace[] places = new DbPlace[cursor.getCount()];
                    int index = 0;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String externalId = cursor.getString(externalIdColumn);
                        int consistencyVersion = cursor.getInt(consistencyVersionColumn);
                        long creationTime = cursor.getLong(creationTimeColumn);
                        long modificationTime = cursor.getLong(modificationTimeColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        String url = cursor.getString(urlColumn);
                        String symbol = cursor.getString(symbolColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        Long groupId = cursor.isNull(groupIdColumn) ? null : Long.valueOf(cursor.getLong(groupIdColumn));
                        int color = cursor.getInt(colorColumn);
                        Double latitude = cursor.isNull(latitudeColumn) ? null : Double.valueOf(cursor.getDouble(latitudeColumn));
                        Double longitude = cursor.isNull(longitudeColumn) ? null : Double.valueOf(cursor.getDouble(longitudeColumn));
                        Double altitude = cursor.isNull(altitudeColumn) ? null : Double.valueOf(cursor.getDouble(altitudeColumn));
                        places[index] = new DbPlace(id, externalId, consistencyVersion, creationTime, modificationTime, title, description, url, symbol, timestamp, groupId, color, latitude, longitude, altitude);
                        index++;
                    }
                    return places;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            // Serves findAll: the whole place table is read once into one array, and then the
            // query is released.
            case 5: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolColumn = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int altitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
                    DbPlace[] places = new DbPlace[cursor.getCount()];
                    int index = 0;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String externalId = cursor.getString(externalIdColumn);
                        int consistencyVersion = cursor.getInt(consistencyVersionColumn);
                        long creationTime = cursor.getLong(creationTimeColumn);
                        long modificationTime = cursor.getLong(modificationTimeColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        String url = cursor.getString(urlColumn);
                        String symbol = cursor.getString(symbolColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        Long groupId = cursor.isNull(groupIdColumn) ? null : Long.valueOf(cursor.getLong(groupIdColumn));
                        int color = cursor.getInt(colorColumn);
                        Double latitude = cursor.isNull(latitudeColumn) ? null : Double.valueOf(cursor.getDouble(latitudeColumn));
                        Double longitude = cursor.isNull(longitudeColumn) ? null : Double.valueOf(cursor.getDouble(longitudeColumn));
                        Double altitude = cursor.isNull(altitudeColumn) ? null : Double.valueOf(cursor.getDouble(altitudeColumn));
                        places[index] = new DbPlace(id, externalId, consistencyVersion, creationTime, modificationTime, title, description, url, symbol, timestamp, groupId, color, latitude, longitude, altitude);
                        index++;
                    }
                    return places;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            // Reached for 6 from observeAll and for any other value not matched above. It maps
            // rows like case 2 but leaves the query bound for repeated flow runs.
            default: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int externalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
                    int consistencyVersionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
                    int creationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
                    int modificationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int symbolColumn = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int groupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                    int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int altitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
                    DbPlace[] places = new DbPlace[cursor.getCount()];
                    int index = 0;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String externalId = cursor.getString(externalIdColumn);
                        int consistencyVersion = cursor.getInt(consistencyVersionColumn);
                        long creationTime = cursor.getLong(creationTimeColumn);
                        long modificationTime = cursor.getLong(modificationTimeColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        String url = cursor.getString(urlColumn);
                        String symbol = cursor.getString(symbolColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        Long groupId = cursor.isNull(groupIdColumn) ? null : Long.valueOf(cursor.getLong(groupIdColumn));
                        int color = cursor.getInt(colorColumn);
                        Double latitude = cursor.isNull(latitudeColumn) ? null : Double.valueOf(cursor.getDouble(latitudeColumn));
                        Double longitude = cursor.isNull(longitudeColumn) ? null : Double.valueOf(cursor.getDouble(longitudeColumn));
                        Double altitude = cursor.isNull(altitudeColumn) ? null : Double.valueOf(cursor.getDouble(altitudeColumn));
                        places[index] = new DbPlace(id, externalId, consistencyVersion, creationTime, modificationTime, title, description, url, symbol, timestamp, groupId, color, latitude, longitude, altitude);
                        index++;
                    }
                    return places;
                } finally {
                    // Only the cursor is closed, as in case 3, so the statement outlives this run.
                    cursor.close();
                }
            }
        }
    }

    /**
     * Frees the query for cases 1, 3 and 6, which call() never releases; the other cases already
     * freed it in call() and only defer to the superclass. The JVM decides when finalization runs,
     * so the statement stays held at least as long as the flow keeps this callable reachable.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.caseIndex) {
            case 1:
            case 3:
            case 6:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
