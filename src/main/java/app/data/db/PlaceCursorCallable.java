package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import c2.G;
import c6.s_2;
import ca.A_2;

// caseIndex picks the query shape; the flow-backed queries (1, 3, 6) release their statement in finalize()
public final class PlaceCursorCallable implements Callable {
    public final int caseIndex;
    public final PlaceDaoImpl dao;
    public final G query;

    public PlaceCursorCallable(PlaceDaoImpl placeDaoImpl, G queryStatement, int i) {
        this.caseIndex = i;
        this.dao = placeDaoImpl;
        this.query = queryStatement;
    }

    @Override
    public final Object call() {
        switch (this.caseIndex) {
            case 0: {
                Cursor cursor = A_2.S(this.dao.database, this.query);
                try {
                    int idColumn = s_2.A(cursor, "_id");
                    int externalIdColumn = s_2.A(cursor, "external_id");
                    int consistencyVersionColumn = s_2.A(cursor, "consistency_version");
                    int creationTimeColumn = s_2.A(cursor, "creation_time");
                    int modificationTimeColumn = s_2.A(cursor, "modification_time");
                    int titleColumn = s_2.A(cursor, "title");
                    int descriptionColumn = s_2.A(cursor, "description");
                    int urlColumn = s_2.A(cursor, "url");
                    int symbolColumn = s_2.A(cursor, "symbol");
                    int timestampColumn = s_2.A(cursor, "timestamp");
                    int groupIdColumn = s_2.A(cursor, "group_id");
                    int colorColumn = s_2.A(cursor, "color");
                    int latitudeColumn = s_2.A(cursor, "latitude");
                    int longitudeColumn = s_2.A(cursor, "longitude");
                    int altitudeColumn = s_2.A(cursor, "altitude");
                    DbPlace dbPlace = null;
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
                        Long groupId = cursor.isNull(groupIdColumn) ? null : Long.valueOf(cursor.getLong(groupIdColumn));
                        int color = cursor.getInt(colorColumn);
                        Double latitude = cursor.isNull(latitudeColumn) ? null : Double.valueOf(cursor.getDouble(latitudeColumn));
                        Double longitude = cursor.isNull(longitudeColumn) ? null : Double.valueOf(cursor.getDouble(longitudeColumn));
                        Double altitude = cursor.isNull(altitudeColumn) ? null : Double.valueOf(cursor.getDouble(altitudeColumn));
                        dbPlace = new DbPlace(id, externalId, consistencyVersion, creationTime, modificationTime, title, description, url, symbol, timestamp, groupId, color, latitude, longitude, altitude);
                    }
                    return dbPlace;
                } finally {
                    cursor.close();
                    this.query.h();
                }
            }
            case 1: {
                Cursor cursor = A_2.S(this.dao.database, this.query);
                try {
                    PlaceListData placeListData = null;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        String title = cursor.getString(1);
                        String symbol = cursor.getString(2);
                        long timestamp = cursor.getLong(3);
                        String groupName = cursor.isNull(4) ? null : cursor.getString(4);
                        int color = cursor.getInt(5);
                        Double latitude = cursor.isNull(6) ? null : Double.valueOf(cursor.getDouble(6));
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
                    cursor.close();
                }
            }
            case 2: {
                Cursor cursor = A_2.S(this.dao.database, this.query);
                try {
                    int idColumn = s_2.A(cursor, "_id");
                    int externalIdColumn = s_2.A(cursor, "external_id");
                    int consistencyVersionColumn = s_2.A(cursor, "consistency_version");
                    int creationTimeColumn = s_2.A(cursor, "creation_time");
                    int modificationTimeColumn = s_2.A(cursor, "modification_time");
                    int titleColumn = s_2.A(cursor, "title");
                    int descriptionColumn = s_2.A(cursor, "description");
                    int urlColumn = s_2.A(cursor, "url");
                    int symbolColumn = s_2.A(cursor, "symbol");
                    int timestampColumn = s_2.A(cursor, "timestamp");
                    int groupIdColumn = s_2.A(cursor, "group_id");
                    int colorColumn = s_2.A(cursor, "color");
                    int latitudeColumn = s_2.A(cursor, "latitude");
                    int longitudeColumn = s_2.A(cursor, "longitude");
                    int altitudeColumn = s_2.A(cursor, "altitude");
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
                    this.query.h();
                }
            }
            case 3: {
                Cursor cursor = A_2.S(this.dao.database, this.query);
                try {
                    int idColumn = s_2.A(cursor, "_id");
                    int externalIdColumn = s_2.A(cursor, "external_id");
                    int consistencyVersionColumn = s_2.A(cursor, "consistency_version");
                    int creationTimeColumn = s_2.A(cursor, "creation_time");
                    int modificationTimeColumn = s_2.A(cursor, "modification_time");
                    int titleColumn = s_2.A(cursor, "title");
                    int descriptionColumn = s_2.A(cursor, "description");
                    int urlColumn = s_2.A(cursor, "url");
                    int symbolColumn = s_2.A(cursor, "symbol");
                    int timestampColumn = s_2.A(cursor, "timestamp");
                    int groupIdColumn = s_2.A(cursor, "group_id");
                    int colorColumn = s_2.A(cursor, "color");
                    int latitudeColumn = s_2.A(cursor, "latitude");
                    int longitudeColumn = s_2.A(cursor, "longitude");
                    int altitudeColumn = s_2.A(cursor, "altitude");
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
                }
            }
            case 4: {
                Cursor cursor = A_2.S(this.dao.database, this.query);
                try {
                    int idColumn = s_2.A(cursor, "_id");
                    int externalIdColumn = s_2.A(cursor, "external_id");
                    int consistencyVersionColumn = s_2.A(cursor, "consistency_version");
                    int creationTimeColumn = s_2.A(cursor, "creation_time");
                    int modificationTimeColumn = s_2.A(cursor, "modification_time");
                    int titleColumn = s_2.A(cursor, "title");
                    int descriptionColumn = s_2.A(cursor, "description");
                    int urlColumn = s_2.A(cursor, "url");
                    int symbolColumn = s_2.A(cursor, "symbol");
                    int timestampColumn = s_2.A(cursor, "timestamp");
                    int groupIdColumn = s_2.A(cursor, "group_id");
                    int colorColumn = s_2.A(cursor, "color");
                    int latitudeColumn = s_2.A(cursor, "latitude");
                    int longitudeColumn = s_2.A(cursor, "longitude");
                    int altitudeColumn = s_2.A(cursor, "altitude");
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
                    this.query.h();
                }
            }
            case 5: {
                Cursor cursor = A_2.S(this.dao.database, this.query);
                try {
                    int idColumn = s_2.A(cursor, "_id");
                    int externalIdColumn = s_2.A(cursor, "external_id");
                    int consistencyVersionColumn = s_2.A(cursor, "consistency_version");
                    int creationTimeColumn = s_2.A(cursor, "creation_time");
                    int modificationTimeColumn = s_2.A(cursor, "modification_time");
                    int titleColumn = s_2.A(cursor, "title");
                    int descriptionColumn = s_2.A(cursor, "description");
                    int urlColumn = s_2.A(cursor, "url");
                    int symbolColumn = s_2.A(cursor, "symbol");
                    int timestampColumn = s_2.A(cursor, "timestamp");
                    int groupIdColumn = s_2.A(cursor, "group_id");
                    int colorColumn = s_2.A(cursor, "color");
                    int latitudeColumn = s_2.A(cursor, "latitude");
                    int longitudeColumn = s_2.A(cursor, "longitude");
                    int altitudeColumn = s_2.A(cursor, "altitude");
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
                    this.query.h();
                }
            }
            default: {
                Cursor cursor = A_2.S(this.dao.database, this.query);
                try {
                    int idColumn = s_2.A(cursor, "_id");
                    int externalIdColumn = s_2.A(cursor, "external_id");
                    int consistencyVersionColumn = s_2.A(cursor, "consistency_version");
                    int creationTimeColumn = s_2.A(cursor, "creation_time");
                    int modificationTimeColumn = s_2.A(cursor, "modification_time");
                    int titleColumn = s_2.A(cursor, "title");
                    int descriptionColumn = s_2.A(cursor, "description");
                    int urlColumn = s_2.A(cursor, "url");
                    int symbolColumn = s_2.A(cursor, "symbol");
                    int timestampColumn = s_2.A(cursor, "timestamp");
                    int groupIdColumn = s_2.A(cursor, "group_id");
                    int colorColumn = s_2.A(cursor, "color");
                    int latitudeColumn = s_2.A(cursor, "latitude");
                    int longitudeColumn = s_2.A(cursor, "longitude");
                    int altitudeColumn = s_2.A(cursor, "altitude");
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
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.caseIndex) {
            case 1:
            case 3:
            case 6:
                this.query.h();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
