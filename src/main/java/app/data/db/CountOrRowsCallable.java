/*
 * Runs a prepared Room query on dao.database and maps the cursor according to variant: variant 0
 * returns the first column of the first row as an int, and any other variant returns every row as
 * a DbGroupListData array. The row branch reads columns by fixed position rather than by name.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class CountOrRowsCallable implements Callable {
  public final int variant;

  public final RoomSQLiteQuery statement;

  public final ItemGroupDaoImpl dao;

  public CountOrRowsCallable(ItemGroupDaoImpl dao, RoomSQLiteQuery _statement, int elementClass) {
    this.variant = elementClass;
    this.dao = dao;
    this.statement = _statement;
  }

  @Override
  public void finalize() throws Throwable {
    int i = variant;
    // Variant 1 does not release its statement in call(); it is released here.
    if (i == 1) {
      statement.release();
    } else {
      super.finalize();
    }
  }

  @Override
  public final Object call() {
    switch (variant) {
      case 0:
        Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
          final int _result;
          // With no rows the result is 0, the same value a zero count gives, so an empty result
          // and a count of zero look alike.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          statement.release();
        }
      default:
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
          // Positions 0 to 4 assume the query selects group id, title, visible, place count and
          // track count in that order; a reordered SELECT shifts every field.
          final int _cursorIndexOfGroupId = 0;
          final int _cursorIndexOfTitle = 1;
          final int _cursorIndexOfVisible = 2;
          final int _cursorIndexOfPlaceCount = 3;
          final int _cursorIndexOfTrackCount = 4;
          final DbGroupListData[] _result = new DbGroupListData[cursor.getCount()];
          int _index = 0;
          while (cursor.moveToNext()) {
            final DbGroupListData _item;
            final long _tmpGroupId;
            _tmpGroupId = cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpTitle;
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfVisible);
            // Any non-zero value means visible: 1 or 3 give true, only 0 gives false.
            _tmpVisible = _tmp != 0;
            final int _tmpPlaceCount;
            _tmpPlaceCount = cursor.getInt(_cursorIndexOfPlaceCount);
            final int _tmpTrackCount;
            _tmpTrackCount = cursor.getInt(_cursorIndexOfTrackCount);
            _item = new DbGroupListData(_tmpGroupId,_tmpTitle,_tmpVisible,_tmpPlaceCount,_tmpTrackCount);
            _result[_index] = _item;
            _index++;
          }
          return _result;
        } finally {
          // The statement is kept after call(), so the same bound query can run again.
          cursor.close();
        }
    }
  }
}
