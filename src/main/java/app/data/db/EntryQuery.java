package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import c2.G;
import c6.s_2;
import ca.A_2;

public final class EntryQuery implements Callable {

    // Selects which query call() runs.
    public final int queryType;
    public final TrackDaoImpl dao;
    public final G statement;

    public EntryQuery(TrackDaoImpl dao, G statement, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.statement = statement;
    }

    private final Object callAllTracks() {
        boolean sticky;
        TrackDaoImpl impl = this.dao;
        G statement = this.statement;
        Cursor cursor = A_2.S(impl.__db, statement);
        try {
            int idIndex = s_2.A(cursor, "_id");
            int externalIdIndex = s_2.A(cursor, "external_id");
            int consistencyVersionIndex = s_2.A(cursor, "consistency_version");
            int creationTimeIndex = s_2.A(cursor, "creation_time");
            int modificationTimeIndex = s_2.A(cursor, "modification_time");
            int titleIndex = s_2.A(cursor, "title");
            int descriptionIndex = s_2.A(cursor, "description");
            int urlIndex = s_2.A(cursor, "url");
            int symbolIndex = s_2.A(cursor, "symbol");
            int timestampIndex = s_2.A(cursor, "timestamp");
            int groupIdIndex = s_2.A(cursor, "group_id");
            int colorIndex = s_2.A(cursor, "color");
            int durationIndex = s_2.A(cursor, "duration");
            int pauseDurationIndex = s_2.A(cursor, "pause_duration");
            int lengthIndex = s_2.A(cursor, "length");
            int stickyIndex = s_2.A(cursor, "sticky");
            int typeIndex = s_2.A(cursor, "type");
            int areaIndex = s_2.A(cursor, "area");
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
                Long groupId = cursor.isNull(groupIdIndex) ? null : Long.valueOf(cursor.getLong(groupIdIndex));
                int color = cursor.getInt(colorIndex);
                long duration = cursor.getLong(durationIndex);
                long pauseDuration = cursor.getLong(pauseDurationIndex);
                float length = cursor.getFloat(lengthIndex);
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
            statement.h();
        }
    }

    @Override
    public final Object call() {
        Long groupId;
        switch (queryType) {
            case 0: {
                TrackDaoImpl impl = this.dao;
                G statement = this.statement;
                Cursor cursor = A_2.S(impl.__db, statement);
                try {
                    int idIndex = s_2.A(cursor, "_id");
                    int externalIdIndex = s_2.A(cursor, "external_id");
                    int consistencyVersionIndex = s_2.A(cursor, "consistency_version");
                    int creationTimeIndex = s_2.A(cursor, "creation_time");
                    int modificationTimeIndex = s_2.A(cursor, "modification_time");
                    int titleIndex = s_2.A(cursor, "title");
                    int descriptionIndex = s_2.A(cursor, "description");
                    int urlIndex = s_2.A(cursor, "url");
                    int symbolIndex = s_2.A(cursor, "symbol");
                    int timestampIndex = s_2.A(cursor, "timestamp");
                    int groupIdIndex = s_2.A(cursor, "group_id");
                    int colorIndex = s_2.A(cursor, "color");
                    int durationIndex = s_2.A(cursor, "duration");
                    int pauseDurationIndex = s_2.A(cursor, "pause_duration");
                    int lengthIndex = s_2.A(cursor, "length");
                    int stickyIndex = s_2.A(cursor, "sticky");
                    int typeIndex = s_2.A(cursor, "type");
                    int areaIndex = s_2.A(cursor, "area");
                    DbTrack track = null;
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
                    statement.h();
                }
            }
            case 1: {
                TrackDaoImpl impl = this.dao;
                G statement = this.statement;
                Cursor cursor = A_2.S(impl.__db, statement);
                try {
                    int idIndex = s_2.A(cursor, "_id");
                    int externalIdIndex = s_2.A(cursor, "external_id");
                    int consistencyVersionIndex = s_2.A(cursor, "consistency_version");
                    int creationTimeIndex = s_2.A(cursor, "creation_time");
                    int modificationTimeIndex = s_2.A(cursor, "modification_time");
                    int titleIndex = s_2.A(cursor, "title");
                    int descriptionIndex = s_2.A(cursor, "description");
                    int urlIndex = s_2.A(cursor, "url");
                    int symbolIndex = s_2.A(cursor, "symbol");
                    int timestampIndex = s_2.A(cursor, "timestamp");
                    int groupIdIndex = s_2.A(cursor, "group_id");
                    int colorIndex = s_2.A(cursor, "color");
                    int durationIndex = s_2.A(cursor, "duration");
                    int pauseDurationIndex = s_2.A(cursor, "pause_duration");
                    int lengthIndex = s_2.A(cursor, "length");
                    int stickyIndex = s_2.A(cursor, "sticky");
                    int typeIndex = s_2.A(cursor, "type");
                    int areaIndex = s_2.A(cursor, "area");
                    DbTrack track = null;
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
                    statement.h();
                }
            }
            case 2: {
                Cursor cursor = A_2.S(this.dao.__db, this.statement);
                try {
                    TrackListData trackListData = null;
                    if (cursor.moveToFirst()) {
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
                    cursor.close();
                }
            }
            case 3: {
                TrackDaoImpl impl = this.dao;
                G statement = this.statement;
                Cursor cursor = A_2.S(impl.__db, statement);
                try {
                    Integer result;
                    if (!cursor.moveToFirst() || cursor.isNull(0)) {
                        result = null;
                    } else {
                        result = Integer.valueOf(cursor.getInt(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                    statement.h();
                }
            }
            case 4: {
                TrackDaoImpl impl = this.dao;
                G statement = this.statement;
                Cursor cursor = A_2.S(impl.__db, statement);
                try {
                    int idIndex = s_2.A(cursor, "_id");
                    int externalIdIndex = s_2.A(cursor, "external_id");
                    int consistencyVersionIndex = s_2.A(cursor, "consistency_version");
                    int creationTimeIndex = s_2.A(cursor, "creation_time");
                    int modificationTimeIndex = s_2.A(cursor, "modification_time");
                    int titleIndex = s_2.A(cursor, "title");
                    int descriptionIndex = s_2.A(cursor, "description");
                    int urlIndex = s_2.A(cursor, "url");
                    int symbolIndex = s_2.A(cursor, "symbol");
                    int timestampIndex = s_2.A(cursor, "timestamp");
                    int groupIdIndex = s_2.A(cursor, "group_id");
                    int colorIndex = s_2.A(cursor, "color");
                    int durationIndex = s_2.A(cursor, "duration");
                    int pauseDurationIndex = s_2.A(cursor, "pause_duration");
                    int lengthIndex = s_2.A(cursor, "length");
                    int stickyIndex = s_2.A(cursor, "sticky");
                    int typeIndex = s_2.A(cursor, "type");
                    int areaIndex = s_2.A(cursor, "area");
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
                    statement.h();
                }
            }
            case 5: {
                Cursor cursor = A_2.S(this.dao.__db, this.statement);
                try {
                    int idIndex = s_2.A(cursor, "_id");
                    int externalIdIndex = s_2.A(cursor, "external_id");
                    int consistencyVersionIndex = s_2.A(cursor, "consistency_version");
                    int creationTimeIndex = s_2.A(cursor, "creation_time");
                    int modificationTimeIndex = s_2.A(cursor, "modification_time");
                    int titleIndex = s_2.A(cursor, "title");
                    int descriptionIndex = s_2.A(cursor, "description");
                    int urlIndex = s_2.A(cursor, "url");
                    int symbolIndex = s_2.A(cursor, "symbol");
                    int timestampIndex = s_2.A(cursor, "timestamp");
                    int groupIdIndex = s_2.A(cursor, "group_id");
                    int colorIndex = s_2.A(cursor, "color");
                    int durationIndex = s_2.A(cursor, "duration");
                    int pauseDurationIndex = s_2.A(cursor, "pause_duration");
                    int lengthIndex = s_2.A(cursor, "length");
                    int stickyIndex = s_2.A(cursor, "sticky");
                    int typeIndex = s_2.A(cursor, "type");
                    int areaIndex = s_2.A(cursor, "area");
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
            case 6: {
                TrackDaoImpl impl = this.dao;
                G statement = this.statement;
                Cursor cursor = A_2.S(impl.__db, statement);
                try {
                    int idIndex = s_2.A(cursor, "_id");
                    int externalIdIndex = s_2.A(cursor, "external_id");
                    int consistencyVersionIndex = s_2.A(cursor, "consistency_version");
                    int creationTimeIndex = s_2.A(cursor, "creation_time");
                    int modificationTimeIndex = s_2.A(cursor, "modification_time");
                    int titleIndex = s_2.A(cursor, "title");
                    int descriptionIndex = s_2.A(cursor, "description");
                    int urlIndex = s_2.A(cursor, "url");
                    int symbolIndex = s_2.A(cursor, "symbol");
                    int timestampIndex = s_2.A(cursor, "timestamp");
                    int groupIdIndex = s_2.A(cursor, "group_id");
                    int colorIndex = s_2.A(cursor, "color");
                    int durationIndex = s_2.A(cursor, "duration");
                    int pauseDurationIndex = s_2.A(cursor, "pause_duration");
                    int lengthIndex = s_2.A(cursor, "length");
                    int stickyIndex = s_2.A(cursor, "sticky");
                    int typeIndex = s_2.A(cursor, "type");
                    int areaIndex = s_2.A(cursor, "area");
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
                    statement.h();
                }
            }
            case 7:
                return callAllTracks();
            default: {
                Cursor cursor = A_2.S(this.dao.__db, this.statement);
                try {
                    int idIndex = s_2.A(cursor, "_id");
                    int externalIdIndex = s_2.A(cursor, "external_id");
                    int consistencyVersionIndex = s_2.A(cursor, "consistency_version");
                    int creationTimeIndex = s_2.A(cursor, "creation_time");
                    int modificationTimeIndex = s_2.A(cursor, "modification_time");
                    int titleIndex = s_2.A(cursor, "title");
                    int descriptionIndex = s_2.A(cursor, "description");
                    int urlIndex = s_2.A(cursor, "url");
                    int symbolIndex = s_2.A(cursor, "symbol");
                    int timestampIndex = s_2.A(cursor, "timestamp");
                    int groupIdIndex = s_2.A(cursor, "group_id");
                    int colorIndex = s_2.A(cursor, "color");
                    int durationIndex = s_2.A(cursor, "duration");
                    int pauseDurationIndex = s_2.A(cursor, "pause_duration");
                    int lengthIndex = s_2.A(cursor, "length");
                    int stickyIndex = s_2.A(cursor, "sticky");
                    int typeIndex = s_2.A(cursor, "type");
                    int areaIndex = s_2.A(cursor, "area");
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
        switch (queryType) {
            case 2:
            case 5:
            case 8:
                this.statement.h();
                return;
            default:
                super.finalize();
        }
    }
}
