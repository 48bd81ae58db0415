/*
 * Runs one prepared Room query and turns every result row into an entity, returning the rows as an
 * array. Users are returned for classId 0 and 1, and saved areas for any other value. Each branch
 * takes the database from its owner DAO, opens a cursor and looks up each column index by name
 * once. It then walks the cursor row by row, building entities in cursor order. The cursor is
 * closed and the query released in a finally block, so both happen even when a column lookup or a
 * row read throws.
 */
package app.persistence.generated;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import app.offline.areas.QuameRix;

import app.offline.areas.QuameRixDaoImpl;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import common.DaoHolder;
import common.LocationFix;

import java.util.concurrent.Callable;

/**
 * Implements the raw Callable so that call can return either UserEntity[] or QuameRix[] under one
 * type; callers must cast the result to match the classId they chose.
 */
public final class QueryCallable implements Callable {
   // 0 and 1 read users, any other value reads saved areas
   public final int classId;
   /**
    * Must be a UserDaoImpl for classId 0 or 1 and a QuameRixDaoImpl otherwise; a mismatch throws
    * ClassCastException at the start of call.
    */
   public final DaoHolder owner;
   /**
    * The caller builds and binds this query, and call releases it when done, so an instance serves
    * a single call.
    */
   public final RoomSQLiteQuery statement;

   public QueryCallable(DaoHolder owner, RoomSQLiteQuery statement, int classId) {
      this.classId = classId;
      this.owner = owner;
      this.statement = statement;
   }

   /**
    * Cases 0 and 1 run identical mapping code; they differ only in which classId reached them.
    */
   @Override
   public final Object call() {
      switch (this.classId) {
         case 0:
            // The locals database, statement and cursor are declared in this case and reassigned,
            // not redeclared, in the later cases, because all cases of a switch share one scope.
            AppDatabase_Impl database = ((UserDaoImpl)this.owner).database;
            RoomSQLiteQuery statement = this.statement;
            // The false argument asks DBUtil for no in-memory copy of the cursor, and null passes
            // no cancellation signal, so rows are read straight from the live cursor.
            Cursor cursor = DBUtil.query(database, statement, false, null);

            UserEntity[] query;
            try {
               // Each index is looked up by column name once, before the loop.
               // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so
               // the query must select all eighteen user columns.
               int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
               int externalIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
               int consistencyVersionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
               int creationTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
               int modificationTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
               int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int symbolColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
               int colorColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
               int enabledColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
               int recordTrackColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "record_track");
               int pairingStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pairing_state");
               int requestIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
               int userIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
               int latitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
               int longitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
               int altitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
               int accuracyColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
               int timestampColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
               // The array is sized from the row count up front and filled by position i, so its
               // order is the cursor's order. With no rows the loop never runs and a zero-length
               // array, not null, is returned.
               UserEntity[] result = new UserEntity[cursor.getCount()];
               int i = 0;

               while(cursor.moveToNext()) {
                  long id = cursor.getLong(idColumnIndex);
                  String externalId = cursor.getString(externalIdColumnIndex);
                  int consistencyVersion = cursor.getInt(consistencyVersionColumnIndex);
                  long creationTime = cursor.getLong(creationTimeColumnIndex);
                  long modificationTime = cursor.getLong(modificationTimeColumnIndex);
                  String name = cursor.getString(nameColumnIndex);
                  String symbol = cursor.getString(symbolColumnIndex);
                  int color = cursor.getInt(colorColumnIndex);
                  // Booleans are stored as integers, so any nonzero value reads as true: 1 gives
                  // true and 0 gives false.
                  boolean enabled = cursor.getInt(enabledColumnIndex) != 0;
                  boolean recordTrack = cursor.getInt(recordTrackColumnIndex) != 0;
                  int pairingState = cursor.getInt(pairingStateColumnIndex);
                  String requestId = cursor.getString(requestIdColumnIndex);
                  String userId = cursor.getString(userIdColumnIndex);
                  // The four location readings test isNull first because the typed getters return
                  // primitives and cannot give null. A NULL column becomes a null Double or Float
                  // in the LocationFix.
                  Double latitude = cursor.isNull(latitudeColumnIndex) ? null : cursor.getDouble(latitudeColumnIndex);
                  Double longitude = cursor.isNull(longitudeColumnIndex) ? null : cursor.getDouble(longitudeColumnIndex);
                  Double altitude = cursor.isNull(altitudeColumnIndex) ? null : cursor.getDouble(altitudeColumnIndex);
                  Float accuracy = cursor.isNull(accuracyColumnIndex) ? null : cursor.getFloat(accuracyColumnIndex);
                  long timestamp = cursor.getLong(timestampColumnIndex);
                  // The five location values are grouped into one LocationFix before the user is
                  // built. This matches the single location field that both write adapters split
                  // back into columns 14 to 18.
                  LocationFix location = new LocationFix(latitude, longitude, altitude, accuracy, timestamp);
                  result[i] = new UserEntity(id, externalId, consistencyVersion, creationTime, modificationTime, name, symbol, color, enabled, recordTrack, location, pairingState, requestId, userId);
                  ++i;
               }

               query = result;
            } finally {
               // The cursor is closed before the query is released. Both steps run whether or not
               // the mapping threw, and any exception still reaches the caller after them.
               cursor.close();
               statement.release();
            }

            return query;
         case 1:
            // Same query and mapping as case 0, reusing the locals declared there.
            database = ((UserDaoImpl)this.owner).database;
            statement = this.statement;
            cursor = DBUtil.query(database, statement, false, null);

            UserEntity[] queryTwo;
            try {
               int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
               int externalIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
               int consistencyVersionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
               int creationTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
               int modificationTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
               int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int symbolColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
               int colorColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
               int enabledColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
               int recordTrackColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "record_track");
               int pairingStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pairing_state");
               int requestIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
               int userIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
               int latitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
               int longitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
               int altitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
               int accuracyColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
               int timestampColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
               UserEntity[] result = new UserEntity[cursor.getCount()];
               int i = 0;

               while(cursor.moveToNext()) {
                  long id = cursor.getLong(idColumnIndex);
                  String externalId = cursor.getString(externalIdColumnIndex);
                  int consistencyVersion = cursor.getInt(consistencyVersionColumnIndex);
                  long creationTime = cursor.getLong(creationTimeColumnIndex);
                  long modificationTime = cursor.getLong(modificationTimeColumnIndex);
                  String name = cursor.getString(nameColumnIndex);
                  String symbol = cursor.getString(symbolColumnIndex);
                  int color = cursor.getInt(colorColumnIndex);
                  boolean enabled = cursor.getInt(enabledColumnIndex) != 0;
                  boolean recordTrack = cursor.getInt(recordTrackColumnIndex) != 0;
                  int pairingState = cursor.getInt(pairingStateColumnIndex);
                  String requestId = cursor.getString(requestIdColumnIndex);
                  String userId = cursor.getString(userIdColumnIndex);
                  Double latitude = cursor.isNull(latitudeColumnIndex) ? null : cursor.getDouble(latitudeColumnIndex);
                  Double longitude = cursor.isNull(longitudeColumnIndex) ? null : cursor.getDouble(longitudeColumnIndex);
                  Double altitude = cursor.isNull(altitudeColumnIndex) ? null : cursor.getDouble(altitudeColumnIndex);
                  Float accuracy = cursor.isNull(accuracyColumnIndex) ? null : cursor.getFloat(accuracyColumnIndex);
                  long timestamp = cursor.getLong(timestampColumnIndex);
                  LocationFix location = new LocationFix(latitude, longitude, altitude, accuracy, timestamp);
                  result[i] = new UserEntity(id, externalId, consistencyVersion, creationTime, modificationTime, name, symbol, color, enabled, recordTrack, location, pairingState, requestId, userId);
                  ++i;
               }

               queryTwo = result;
            } finally {
               cursor.close();
               statement.release();
            }

            return queryTwo;
         default:
            // Any classId other than 0 or 1, negatives included, reads saved areas through a
            // QuameRixDaoImpl owner.
            database = ((QuameRixDaoImpl)this.owner).database;
            statement = this.statement;
            cursor = DBUtil.query(database, statement, false, null);

            QuameRix[] queryThree;
            try {
               // Saved-area results must carry all eighteen columns looked up below, the same set
               // both write adapters bind.
               int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
               int externalIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
               int consistencyVersionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consistency_version");
               int creationTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
               int modificationTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modification_time");
               int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int sourceIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_id");
               int maxZoomColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "max_zoom");
               int swLatitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sw_latitude");
               int swLongitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sw_longitude");
               int neLatitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ne_latitude");
               int neLongitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ne_longitude");
               int sizeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
               int downloadedTileCountColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded_tile_count");
               int sizesColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sizes");
               int downloadedTileCountsColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded_tile_counts");
               int progressPercentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress_percent");
               int storageDirColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_dir");
               QuameRix[] result = new QuameRix[cursor.getCount()];
               int i = 0;

               while(cursor.moveToNext()) {
                  long id = cursor.getLong(idColumnIndex);
                  String externalId = cursor.getString(externalIdColumnIndex);
                  int consistencyVersion = cursor.getInt(consistencyVersionColumnIndex);
                  long creationTime = cursor.getLong(creationTimeColumnIndex);
                  long modificationTime = cursor.getLong(modificationTimeColumnIndex);
                  String title = cursor.getString(titleColumnIndex);
                  String sourceId = cursor.getString(sourceIdColumnIndex);
                  int maxZoom = cursor.getInt(maxZoomColumnIndex);
                  // The four corner coordinates are read as primitive doubles with no null test;
                  // the write adapters always bind them with bindDouble, never as NULL.
                  double swLatitude = cursor.getDouble(swLatitudeColumnIndex);
                  double swLongitude = cursor.getDouble(swLongitudeColumnIndex);
                  double neLatitude = cursor.getDouble(neLatitudeColumnIndex);
                  double neLongitude = cursor.getDouble(neLongitudeColumnIndex);
                  // Size is read as a long, while the tile count and progress percent are ints.
                  // The sizes and downloaded_tile_counts columns are read as plain strings and
                  // passed on unparsed.
                  long size = cursor.getLong(sizeColumnIndex);
                  int downloadedTileCount = cursor.getInt(downloadedTileCountColumnIndex);
                  String sizes = cursor.getString(sizesColumnIndex);
                  String downloadedTileCounts = cursor.getString(downloadedTileCountsColumnIndex);
                  int progressPercent = cursor.getInt(progressPercentColumnIndex);
                  String storageDir = cursor.getString(storageDirColumnIndex);
                  // Constructor arguments follow the column order of the saved_area SQL. A new
                  // column therefore needs matching changes here, in both write adapters' bind
                  // methods, and in their SQL.
                  result[i] = new QuameRix(id, externalId, consistencyVersion, creationTime, modificationTime, title, sourceId, maxZoom, swLatitude, swLongitude, neLatitude, neLongitude, size, downloadedTileCount, sizes, downloadedTileCounts, progressPercent, storageDir);
                  ++i;
               }

               queryThree = result;
            } finally {
               cursor.close();
               statement.release();
            }

            return queryThree;
      }
   }
}
