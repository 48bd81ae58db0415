/*
 * Runs a prepared saved_area query for QuameRixDaoImpl and turns the cursor into either a count or
 * an array of QuameRix objects. The DAO builds and binds the RoomSQLiteQuery, then hands it here
 * with a mode: 0 counts, 1 maps rows once, and 2 or any other value maps rows on every call. Modes
 * 0 and 1 close the cursor and release the statement when call() ends, so each such instance can
 * run only once. The other row-mapping modes close only the cursor, so a Flow can call them
 * repeatedly. Each run reads the owner's database field, the only state shared with the DAO.
 */
package app.offline.areas;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import androidx.room.util.DBUtil;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

public final class QuameRixQueryCallable implements Callable {
  // Which query call() runs; modes 2 and 3 release the statement only when finalized.
  public final int mode;

  /**
   * Only its database field is read, to open each cursor.
   */
  public final QuameRixDaoImpl owner;

  /**
   * Already holds its bound arguments; call() never rebinds, so every repeated run repeats the
   * same query with the same ids.
   */
  public final RoomSQLiteQuery statement;

  public QuameRixQueryCallable(QuameRixDaoImpl owner, RoomSQLiteQuery statement, final int mode) {
    this.mode = mode;
    this.owner = owner;
    this.statement = statement;
  }

  /**
   * Modes 2 and 3 reuse the statement across calls, so it is released only here, once the callable
   * is garbage-collected; other modes either released it at the end of call() or fall through to
   * Object's finalize.
   */
  @Override
  public void finalize() throws Throwable {
    switch (mode) {
      case 2: {
        statement.release();
        break;
      }
      case 3: {
        statement.release();
        break;
      }
      default: {
        super.finalize();
        break;
      }
    }
  }

  @Override
  public Object call() {
    switch (mode) {
      case 0: {
        final AppDatabase_Impl database = owner.database;
        final RoomSQLiteQuery stmt = this.statement;
        // false asks Room not to copy the cursor into memory, and null passes no cancellation
        // signal, so the cursor is the query's own.
        Cursor _cursor = DBUtil.query(database, stmt, false, null);
        try {
          // For SELECT COUNT(_id) over 3 rows the single result row holds 3, giving 3; the 0
          // branch runs only if the cursor has no row at all.
          if (_cursor.moveToFirst()) {
            // getInt narrows the count to int, and autoboxing turns it into the Integer returned
            // through the Object signature.
            return _cursor.getInt(0);
          } else {
            return 0;
          }
        } finally {
          // The cursor is closed before the release; once released, the statement may be recycled
          // by another acquire, so this instance must not be called again.
          _cursor.close();
          stmt.release();
        }
      }
      case 1: {
        final AppDatabase_Impl database = owner.database;
        final RoomSQLiteQuery stmt = this.statement;
        Cursor _cursor = DBUtil.query(database, stmt, false, null);
        try {
          // Column positions are looked up by name once, before the row loop; a missing column
          // throws before any row is read, and the finally still closes the cursor and releases
          // the statement.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfConsistencyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "consistency_version");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time");
          final int _cursorIndexOfModificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
          final int _cursorIndexOfMaxZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "max_zoom");
          final int _cursorIndexOfSwLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_latitude");
          final int _cursorIndexOfSwLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_longitude");
          final int _cursorIndexOfNeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ne_latitude");
          final int _cursorIndexOfNeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ne_longitude");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadedTileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_tile_count");
          final int _cursorIndexOfSizes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizes");
          final int _cursorIndexOfDownloadedTileCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_tile_counts");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_percent");
          final int _cursorIndexOfStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_dir");
          // The array is sized from the row count up front, so each row lands in its own slot;
          // findByIds with {4, 9} where only 4 exists gives length 1, and a repeated id adds no
          // row since IN matches each row once.
          final QuameRix[] _result = new QuameRix[_cursor.getCount()];
          int _index = 0;
          // The cursor starts before the first row, so moveToNext visits row 0 first and every row
          // once; _index tracks the slot.
          while (_cursor.moveToNext()) {
            final QuameRix _item;
            final long _tmpId;
            // On Android cursors the numeric getters read a NULL column as 0, while the getString
            // calls keep NULL as null.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            final int _tmpConsistencyVersion;
            _tmpConsistencyVersion = _cursor.getInt(_cursorIndexOfConsistencyVersion);
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            final long _tmpModificationTime;
            _tmpModificationTime = _cursor.getLong(_cursorIndexOfModificationTime);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final int _tmpMaxZoom;
            _tmpMaxZoom = _cursor.getInt(_cursorIndexOfMaxZoom);
            final double _tmpSwLatitude;
            _tmpSwLatitude = _cursor.getDouble(_cursorIndexOfSwLatitude);
            final double _tmpSwLongitude;
            _tmpSwLongitude = _cursor.getDouble(_cursorIndexOfSwLongitude);
            final double _tmpNeLatitude;
            _tmpNeLatitude = _cursor.getDouble(_cursorIndexOfNeLatitude);
            final double _tmpNeLongitude;
            _tmpNeLongitude = _cursor.getDouble(_cursorIndexOfNeLongitude);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final int _tmpDownloadedTileCount;
            _tmpDownloadedTileCount = _cursor.getInt(_cursorIndexOfDownloadedTileCount);
            final String _tmpSizes;
            // sizes and downloaded_tile_counts come back as plain strings and are passed through
            // unparsed.
            _tmpSizes = _cursor.getString(_cursorIndexOfSizes);
            final String _tmpDownloadedTileCounts;
            _tmpDownloadedTileCounts = _cursor.getString(_cursorIndexOfDownloadedTileCounts);
            final int _tmpProgressPercent;
            _tmpProgressPercent = _cursor.getInt(_cursorIndexOfProgressPercent);
            final String _tmpStorageDir;
            _tmpStorageDir = _cursor.getString(_cursorIndexOfStorageDir);
            // The 18 values are passed by position in column order from _id to storage_dir;
            // reordering either side silently swaps same-typed fields, such as the two latitudes,
            // without a compile error.
            _item = new QuameRix(_tmpId,_tmpExternalId,_tmpConsistencyVersion,_tmpCreationTime,_tmpModificationTime,_tmpTitle,_tmpSourceId,_tmpMaxZoom,_tmpSwLatitude,_tmpSwLongitude,_tmpNeLatitude,_tmpNeLongitude,_tmpSize,_tmpDownloadedTileCount,_tmpSizes,_tmpDownloadedTileCounts,_tmpProgressPercent,_tmpStorageDir);
            _result[_index] = _item;
            _index++;
          }
          return _result;
        } finally {
          // Both steps run even if mapping throws; after the release this instance is spent.
          _cursor.close();
          stmt.release();
        }
      }
      case 2: {
        // Mode 2 comes from observeByIds; the Flow calls this again on each saved_area change,
        // reusing the bound statement.
        final Cursor _cursor = DBUtil.query(owner.database, this.statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfConsistencyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "consistency_version");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time");
          final int _cursorIndexOfModificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
          final int _cursorIndexOfMaxZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "max_zoom");
          final int _cursorIndexOfSwLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_latitude");
          final int _cursorIndexOfSwLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_longitude");
          final int _cursorIndexOfNeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ne_latitude");
          final int _cursorIndexOfNeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ne_longitude");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadedTileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_tile_count");
          final int _cursorIndexOfSizes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizes");
          final int _cursorIndexOfDownloadedTileCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_tile_counts");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_percent");
          final int _cursorIndexOfStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_dir");
          // A fresh array is built on every run, so each emission is a separate snapshot and
          // earlier arrays stay unchanged.
          final QuameRix[] _result = new QuameRix[_cursor.getCount()];
          int _index = 0;
          // Same row-by-row mapping as mode 1; all three mapping blocks must stay in step with the
          // saved_area columns and the QuameRix constructor.
          while (_cursor.moveToNext()) {
            final QuameRix _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            final int _tmpConsistencyVersion;
            _tmpConsistencyVersion = _cursor.getInt(_cursorIndexOfConsistencyVersion);
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            final long _tmpModificationTime;
            _tmpModificationTime = _cursor.getLong(_cursorIndexOfModificationTime);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final int _tmpMaxZoom;
            _tmpMaxZoom = _cursor.getInt(_cursorIndexOfMaxZoom);
            final double _tmpSwLatitude;
            _tmpSwLatitude = _cursor.getDouble(_cursorIndexOfSwLatitude);
            final double _tmpSwLongitude;
            _tmpSwLongitude = _cursor.getDouble(_cursorIndexOfSwLongitude);
            final double _tmpNeLatitude;
            _tmpNeLatitude = _cursor.getDouble(_cursorIndexOfNeLatitude);
            final double _tmpNeLongitude;
            _tmpNeLongitude = _cursor.getDouble(_cursorIndexOfNeLongitude);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final int _tmpDownloadedTileCount;
            _tmpDownloadedTileCount = _cursor.getInt(_cursorIndexOfDownloadedTileCount);
            final String _tmpSizes;
            _tmpSizes = _cursor.getString(_cursorIndexOfSizes);
            final String _tmpDownloadedTileCounts;
            _tmpDownloadedTileCounts = _cursor.getString(_cursorIndexOfDownloadedTileCounts);
            final int _tmpProgressPercent;
            _tmpProgressPercent = _cursor.getInt(_cursorIndexOfProgressPercent);
            final String _tmpStorageDir;
            _tmpStorageDir = _cursor.getString(_cursorIndexOfStorageDir);
            // Argument order here must match the QuameRix constructor, exactly as in mode 1.
            _item = new QuameRix(_tmpId,_tmpExternalId,_tmpConsistencyVersion,_tmpCreationTime,_tmpModificationTime,_tmpTitle,_tmpSourceId,_tmpMaxZoom,_tmpSwLatitude,_tmpSwLongitude,_tmpNeLatitude,_tmpNeLongitude,_tmpSize,_tmpDownloadedTileCount,_tmpSizes,_tmpDownloadedTileCounts,_tmpProgressPercent,_tmpStorageDir);
            _result[_index] = _item;
            _index++;
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays acquired so the next Flow run can
          // execute it, and finalize releases it.
          _cursor.close();
        }
      }
      default: {
        // Reached by mode 3 from observeAll, whose statement has no bound arguments, and by any
        // mode not handled above.
        final Cursor _cursor = DBUtil.query(owner.database, this.statement, false, null);
        try {
          // Looking up columns by name keeps the mapping correct even if SELECT * returns them in
          // a different order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfConsistencyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "consistency_version");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time");
          final int _cursorIndexOfModificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
          final int _cursorIndexOfMaxZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "max_zoom");
          final int _cursorIndexOfSwLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_latitude");
          final int _cursorIndexOfSwLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_longitude");
          final int _cursorIndexOfNeLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ne_latitude");
          final int _cursorIndexOfNeLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ne_longitude");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadedTileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_tile_count");
          final int _cursorIndexOfSizes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizes");
          final int _cursorIndexOfDownloadedTileCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_tile_counts");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_percent");
          final int _cursorIndexOfStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_dir");
          // With an empty table getCount is 0, the loop body never runs, and an empty array is
          // returned rather than null.
          final QuameRix[] _result = new QuameRix[_cursor.getCount()];
          int _index = 0;
          while (_cursor.moveToNext()) {
            final QuameRix _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            final int _tmpConsistencyVersion;
            _tmpConsistencyVersion = _cursor.getInt(_cursorIndexOfConsistencyVersion);
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            final long _tmpModificationTime;
            _tmpModificationTime = _cursor.getLong(_cursorIndexOfModificationTime);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final int _tmpMaxZoom;
            _tmpMaxZoom = _cursor.getInt(_cursorIndexOfMaxZoom);
            final double _tmpSwLatitude;
            _tmpSwLatitude = _cursor.getDouble(_cursorIndexOfSwLatitude);
            final double _tmpSwLongitude;
            _tmpSwLongitude = _cursor.getDouble(_cursorIndexOfSwLongitude);
            final double _tmpNeLatitude;
            _tmpNeLatitude = _cursor.getDouble(_cursorIndexOfNeLatitude);
            final double _tmpNeLongitude;
            _tmpNeLongitude = _cursor.getDouble(_cursorIndexOfNeLongitude);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final int _tmpDownloadedTileCount;
            _tmpDownloadedTileCount = _cursor.getInt(_cursorIndexOfDownloadedTileCount);
            final String _tmpSizes;
            _tmpSizes = _cursor.getString(_cursorIndexOfSizes);
            final String _tmpDownloadedTileCounts;
            _tmpDownloadedTileCounts = _cursor.getString(_cursorIndexOfDownloadedTileCounts);
            final int _tmpProgressPercent;
            _tmpProgressPercent = _cursor.getInt(_cursorIndexOfProgressPercent);
            final String _tmpStorageDir;
            _tmpStorageDir = _cursor.getString(_cursorIndexOfStorageDir);
            // Every row yields exactly one QuameRix, so _index ends equal to the array length.
            _item = new QuameRix(_tmpId,_tmpExternalId,_tmpConsistencyVersion,_tmpCreationTime,_tmpModificationTime,_tmpTitle,_tmpSourceId,_tmpMaxZoom,_tmpSwLatitude,_tmpSwLongitude,_tmpNeLatitude,_tmpNeLongitude,_tmpSize,_tmpDownloadedTileCount,_tmpSizes,_tmpDownloadedTileCounts,_tmpProgressPercent,_tmpStorageDir);
            _result[_index] = _item;
            _index++;
          }
          return _result;
        } finally {
          // As in mode 2, the statement is left for finalize to release.
          _cursor.close();
        }
      }
    }
  }
}
