/*
 * Turns the rows of a prepared Room query into DbGroup objects; the integer variant picks the
 * shape of the result and whether call() releases the statement. Variants 0 and 1 return the first
 * row as one DbGroup, or null when there is none; every other variant returns an array of all rows
 * in cursor order. Each branch opens a cursor on dao.database, resolves eight columns by name,
 * builds the objects and closes the cursor in a finally block. Variant 3 and the default branch
 * keep the statement after call(), so the bound query can run again; the rest release it.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class TrackEntityCallable implements Callable {
  /**
   * Chooses the branch in both call() and finalize(); values outside 0 to 5 all take the default
   * branch in call(), so 6 and 42 map rows the same way.
   */
  public final int variant;

  /**
   * Prepared query handed in by the caller; call() runs it exactly as given and never binds
   * arguments, so any parameters must be set before call().
   */
  public final RoomSQLiteQuery statement;

  /**
   * Only its database field is used, as the connection each cursor is opened on.
   */
  public final ItemGroupDaoImpl dao;

  /**
   * Stores the arguments with no checks or other work; no query runs until call() is invoked, and
   * any int is accepted as variant.
   */
  public TrackEntityCallable(ItemGroupDaoImpl dao, RoomSQLiteQuery _statement, int elementClass) {
    this.variant = elementClass;
    this.dao = dao;
    this.statement = _statement;
  }

  /**
   * Runs when the garbage collector finalizes this object; any variant other than 3 and 6 only
   * defers to Object's finalize, which does nothing.
   */
  @Override
  public void finalize() throws Throwable {
    switch (variant) {
      // Variants 3 and 6 do not release their statement in call(); it is released here.
      case 3:
      case 6:
        statement.release();
        break;
      default:
        super.finalize();
    }
  }

  /**
   * Every branch runs its query on whichever thread invokes call() and returns a new result
   * object; an exception thrown while mapping still reaches that branch's finally block.
   */
  @Override
  public final Object call() {
    switch (variant) {
      // Single-row read: an empty result makes moveToFirst return false and the method return
      // null; with several rows only the first is mapped and the rest are skipped, so the query's
      // ORDER BY, if it has one, decides which row wins.
      case 0:
        Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
          // Looking columns up by name lets the query list them in any order or add extra ones; a
          // column missing from the result makes getColumnIndexOrThrow throw before any row is
          // read, and the finally block still closes and releases.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfConsistencyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "consistency_version");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time");
          final int _cursorIndexOfModificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final DbGroup _result;
          if (_cursor.moveToFirst()) {
            final DbGroup _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            final int _tmpConsistencyVersion;
            // consistency_version is read as an int, while both times below use getLong, so stored
            // values above 2147483647 keep their full range.
            _tmpConsistencyVersion = _cursor.getInt(_cursorIndexOfConsistencyVersion);
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            final long _tmpModificationTime;
            _tmpModificationTime = _cursor.getLong(_cursorIndexOfModificationTime);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            // Description is the only column checked for SQL NULL, so it is the one field this
            // code explicitly maps to a Java null.
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            // Any non-zero stored value counts as visible: 1 and 5 both give true, and only 0
            // gives false.
            _tmpVisible = _tmp != 0;
            // Arguments go in the DbGroup constructor's order: id, external id, consistency
            // version, creation time, modification time, title, description, visible.
            _item = new DbGroup(_tmpId,_tmpExternalId,_tmpConsistencyVersion,_tmpCreationTime,_tmpModificationTime,_tmpTitle,_tmpDescription,_tmpVisible);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, and both run even when mapping
          // throws; releasing hands the statement back to Room's pool, so this instance must not
          // run call() again.
          _cursor.close();
          statement.release();
        }
      // Same single-row mapping as variant 0, including the release in finally; the two branches
      // differ only in local variable names.
      case 1:
        Cursor _cursor_1 = DBUtil.query(dao.database, statement, false, null);
        try {
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "_id");
          final int _cursorIndexOfExternalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "external_id");
          final int _cursorIndexOfConsistencyVersion_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "consistency_version");
          final int _cursorIndexOfCreationTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "creation_time");
          final int _cursorIndexOfModificationTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "modification_time");
          final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "title");
          final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "description");
          final int _cursorIndexOfVisible_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "visible");
          final DbGroup _result_1;
          // No row means null rather than an exception, so a caller has to treat a missing group
          // as a normal outcome.
          if (_cursor_1.moveToFirst()) {
            final DbGroup _item_1;
            final long _tmpId_1;
            _tmpId_1 = _cursor_1.getLong(_cursorIndexOfId_1);
            final String _tmpExternalId_1;
            _tmpExternalId_1 = _cursor_1.getString(_cursorIndexOfExternalId_1);
            final int _tmpConsistencyVersion_1;
            _tmpConsistencyVersion_1 = _cursor_1.getInt(_cursorIndexOfConsistencyVersion_1);
            final long _tmpCreationTime_1;
            _tmpCreationTime_1 = _cursor_1.getLong(_cursorIndexOfCreationTime_1);
            final long _tmpModificationTime_1;
            _tmpModificationTime_1 = _cursor_1.getLong(_cursorIndexOfModificationTime_1);
            final String _tmpTitle_1;
            _tmpTitle_1 = _cursor_1.getString(_cursorIndexOfTitle_1);
            final String _tmpDescription_1;
            if (_cursor_1.isNull(_cursorIndexOfDescription_1)) {
              _tmpDescription_1 = null;
            } else {
              _tmpDescription_1 = _cursor_1.getString(_cursorIndexOfDescription_1);
            }
            final boolean _tmpVisible_1;
            final int _tmp_1;
            _tmp_1 = _cursor_1.getInt(_cursorIndexOfVisible_1);
            _tmpVisible_1 = _tmp_1 != 0;
            _item_1 = new DbGroup(_tmpId_1,_tmpExternalId_1,_tmpConsistencyVersion_1,_tmpCreationTime_1,_tmpModificationTime_1,_tmpTitle_1,_tmpDescription_1,_tmpVisible_1);
            _result_1 = _item_1;
          } else {
            _result_1 = null;
          }
          // Returning inside try still runs the finally block first, so the caller gets the
          // DbGroup only after the cursor and statement are freed.
          return _result_1;
        } finally {
          _cursor_1.close();
          statement.release();
        }
      // Multi-row read: the array is sized from getCount() before iterating and each row fills the
      // next slot, so a three-row result gives indices 0, 1 and 2 in cursor order, with no row
      // skipped or filtered.
      case 2:
        Cursor _cursor_2 = DBUtil.query(dao.database, statement, false, null);
        try {
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "_id");
          final int _cursorIndexOfExternalId_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "external_id");
          final int _cursorIndexOfConsistencyVersion_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "consistency_version");
          final int _cursorIndexOfCreationTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "creation_time");
          final int _cursorIndexOfModificationTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "modification_time");
          final int _cursorIndexOfTitle_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "title");
          final int _cursorIndexOfDescription_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "description");
          final int _cursorIndexOfVisible_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "visible");
          final DbGroup[] _result_2 = new DbGroup[_cursor_2.getCount()];
          int _index = 0;
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
          // loop stops after the last one; an empty result skips the loop and returns a
          // zero-length array, never null.
          while (_cursor_2.moveToNext()) {
            final DbGroup _item_2;
            final long _tmpId_2;
            _tmpId_2 = _cursor_2.getLong(_cursorIndexOfId_2);
            final String _tmpExternalId_2;
            _tmpExternalId_2 = _cursor_2.getString(_cursorIndexOfExternalId_2);
            final int _tmpConsistencyVersion_2;
            _tmpConsistencyVersion_2 = _cursor_2.getInt(_cursorIndexOfConsistencyVersion_2);
            final long _tmpCreationTime_2;
            _tmpCreationTime_2 = _cursor_2.getLong(_cursorIndexOfCreationTime_2);
            final long _tmpModificationTime_2;
            _tmpModificationTime_2 = _cursor_2.getLong(_cursorIndexOfModificationTime_2);
            final String _tmpTitle_2;
            _tmpTitle_2 = _cursor_2.getString(_cursorIndexOfTitle_2);
            final String _tmpDescription_2;
            if (_cursor_2.isNull(_cursorIndexOfDescription_2)) {
              _tmpDescription_2 = null;
            } else {
              _tmpDescription_2 = _cursor_2.getString(_cursorIndexOfDescription_2);
            }
            final boolean _tmpVisible_2;
            final int _tmp_2;
            _tmp_2 = _cursor_2.getInt(_cursorIndexOfVisible_2);
            _tmpVisible_2 = _tmp_2 != 0;
            _item_2 = new DbGroup(_tmpId_2,_tmpExternalId_2,_tmpConsistencyVersion_2,_tmpCreationTime_2,_tmpModificationTime_2,_tmpTitle_2,_tmpDescription_2,_tmpVisible_2);
            _result_2[_index] = _item_2;
            _index++;
          }
          return _result_2;
        } finally {
          _cursor_2.close();
          // As in the single-row branches, the statement goes back to Room's pool once this result
          // is built.
          statement.release();
        }
      // Same multi-row mapping as variant 2, but the finally block only closes the cursor; the
      // statement stays acquired, so call() can be invoked again and runs the same query with the
      // same bindings.
      case 3:
        Cursor cursor_3 = DBUtil.query(dao.database, statement, false, null);
        try {
          final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(cursor_3, "_id");
          final int _cursorIndexOfExternalId_3 = CursorUtil.getColumnIndexOrThrow(cursor_3, "external_id");
          final int _cursorIndexOfConsistencyVersion_3 = CursorUtil.getColumnIndexOrThrow(cursor_3, "consistency_version");
          final int _cursorIndexOfCreationTime_3 = CursorUtil.getColumnIndexOrThrow(cursor_3, "creation_time");
          final int _cursorIndexOfModificationTime_3 = CursorUtil.getColumnIndexOrThrow(cursor_3, "modification_time");
          final int _cursorIndexOfTitle_3 = CursorUtil.getColumnIndexOrThrow(cursor_3, "title");
          final int _cursorIndexOfDescription_3 = CursorUtil.getColumnIndexOrThrow(cursor_3, "description");
          final int _cursorIndexOfVisible_3 = CursorUtil.getColumnIndexOrThrow(cursor_3, "visible");
          // Each call builds a new array from a new cursor, so arrays returned by earlier calls
          // are left untouched when the table later changes.
          final DbGroup[] _result_3 = new DbGroup[cursor_3.getCount()];
          int _index_1 = 0;
          while (cursor_3.moveToNext()) {
            final DbGroup _item_3;
            final long _tmpId_3;
            _tmpId_3 = cursor_3.getLong(_cursorIndexOfId_3);
            final String _tmpExternalId_3;
            _tmpExternalId_3 = cursor_3.getString(_cursorIndexOfExternalId_3);
            final int _tmpConsistencyVersion_3;
            _tmpConsistencyVersion_3 = cursor_3.getInt(_cursorIndexOfConsistencyVersion_3);
            final long _tmpCreationTime_3;
            _tmpCreationTime_3 = cursor_3.getLong(_cursorIndexOfCreationTime_3);
            final long _tmpModificationTime_3;
            _tmpModificationTime_3 = cursor_3.getLong(_cursorIndexOfModificationTime_3);
            final String _tmpTitle_3;
            _tmpTitle_3 = cursor_3.getString(_cursorIndexOfTitle_3);
            final String _tmpDescription_3;
            if (cursor_3.isNull(_cursorIndexOfDescription_3)) {
              _tmpDescription_3 = null;
            } else {
              _tmpDescription_3 = cursor_3.getString(_cursorIndexOfDescription_3);
            }
            final boolean _tmpVisible_3;
            final int _tmp_3;
            _tmp_3 = cursor_3.getInt(_cursorIndexOfVisible_3);
            _tmpVisible_3 = _tmp_3 != 0;
            _item_3 = new DbGroup(_tmpId_3,_tmpExternalId_3,_tmpConsistencyVersion_3,_tmpCreationTime_3,_tmpModificationTime_3,_tmpTitle_3,_tmpDescription_3,_tmpVisible_3);
            _result_3[_index_1] = _item_3;
            _index_1++;
          }
          return _result_3;
        } finally {
          // Only the cursor is closed; each later call() opens a fresh cursor on the same
          // statement.
          cursor_3.close();
        }
      // Identical to variant 2: every row goes into an array, then the cursor is closed and the
      // statement released.
      case 4:
        Cursor _cursor_3 = DBUtil.query(dao.database, statement, false, null);
        try {
          final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "_id");
          final int _cursorIndexOfExternalId_4 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "external_id");
          final int _cursorIndexOfConsistencyVersion_4 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "consistency_version");
          final int _cursorIndexOfCreationTime_4 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "creation_time");
          final int _cursorIndexOfModificationTime_4 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "modification_time");
          final int _cursorIndexOfTitle_4 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "title");
          final int _cursorIndexOfDescription_4 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "description");
          final int _cursorIndexOfVisible_4 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "visible");
          // The array length from getCount() equals the number of loop steps, because the loop
          // walks this same cursor once from before its first row, so _index_2 never runs past the
          // end.
          final DbGroup[] _result_4 = new DbGroup[_cursor_3.getCount()];
          int _index_2 = 0;
          while (_cursor_3.moveToNext()) {
            final DbGroup _item_4;
            final long _tmpId_4;
            _tmpId_4 = _cursor_3.getLong(_cursorIndexOfId_4);
            final String _tmpExternalId_4;
            _tmpExternalId_4 = _cursor_3.getString(_cursorIndexOfExternalId_4);
            final int _tmpConsistencyVersion_4;
            _tmpConsistencyVersion_4 = _cursor_3.getInt(_cursorIndexOfConsistencyVersion_4);
            final long _tmpCreationTime_4;
            _tmpCreationTime_4 = _cursor_3.getLong(_cursorIndexOfCreationTime_4);
            final long _tmpModificationTime_4;
            _tmpModificationTime_4 = _cursor_3.getLong(_cursorIndexOfModificationTime_4);
            final String _tmpTitle_4;
            _tmpTitle_4 = _cursor_3.getString(_cursorIndexOfTitle_4);
            final String _tmpDescription_4;
            if (_cursor_3.isNull(_cursorIndexOfDescription_4)) {
              _tmpDescription_4 = null;
            } else {
              _tmpDescription_4 = _cursor_3.getString(_cursorIndexOfDescription_4);
            }
            final boolean _tmpVisible_4;
            final int _tmp_4;
            _tmp_4 = _cursor_3.getInt(_cursorIndexOfVisible_4);
            _tmpVisible_4 = _tmp_4 != 0;
            _item_4 = new DbGroup(_tmpId_4,_tmpExternalId_4,_tmpConsistencyVersion_4,_tmpCreationTime_4,_tmpModificationTime_4,_tmpTitle_4,_tmpDescription_4,_tmpVisible_4);
            _result_4[_index_2] = _item_4;
            _index_2++;
          }
          return _result_4;
        } finally {
          _cursor_3.close();
          statement.release();
        }
      // Also identical to variant 2, so variants 2, 4 and 5 return the same shape and each
      // releases its statement after one run.
      case 5:
        Cursor _cursor_4 = DBUtil.query(dao.database, statement, false, null);
        try {
          final int _cursorIndexOfId_5 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "_id");
          final int _cursorIndexOfExternalId_5 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "external_id");
          final int _cursorIndexOfConsistencyVersion_5 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "consistency_version");
          final int _cursorIndexOfCreationTime_5 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "creation_time");
          final int _cursorIndexOfModificationTime_5 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "modification_time");
          final int _cursorIndexOfTitle_5 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "title");
          final int _cursorIndexOfDescription_5 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "description");
          final int _cursorIndexOfVisible_5 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "visible");
          final DbGroup[] _result_5 = new DbGroup[_cursor_4.getCount()];
          int _index_3 = 0;
          while (_cursor_4.moveToNext()) {
            final DbGroup _item_5;
            final long _tmpId_5;
            _tmpId_5 = _cursor_4.getLong(_cursorIndexOfId_5);
            final String _tmpExternalId_5;
            _tmpExternalId_5 = _cursor_4.getString(_cursorIndexOfExternalId_5);
            final int _tmpConsistencyVersion_5;
            _tmpConsistencyVersion_5 = _cursor_4.getInt(_cursorIndexOfConsistencyVersion_5);
            final long _tmpCreationTime_5;
            _tmpCreationTime_5 = _cursor_4.getLong(_cursorIndexOfCreationTime_5);
            final long _tmpModificationTime_5;
            _tmpModificationTime_5 = _cursor_4.getLong(_cursorIndexOfModificationTime_5);
            final String _tmpTitle_5;
            _tmpTitle_5 = _cursor_4.getString(_cursorIndexOfTitle_5);
            final String _tmpDescription_5;
            // A NULL description stays null in the DbGroup; getString is skipped for that row
            // only, so other rows are unaffected.
            if (_cursor_4.isNull(_cursorIndexOfDescription_5)) {
              _tmpDescription_5 = null;
            } else {
              _tmpDescription_5 = _cursor_4.getString(_cursorIndexOfDescription_5);
            }
            final boolean _tmpVisible_5;
            final int _tmp_5;
            _tmp_5 = _cursor_4.getInt(_cursorIndexOfVisible_5);
            _tmpVisible_5 = _tmp_5 != 0;
            _item_5 = new DbGroup(_tmpId_5,_tmpExternalId_5,_tmpConsistencyVersion_5,_tmpCreationTime_5,_tmpModificationTime_5,_tmpTitle_5,_tmpDescription_5,_tmpVisible_5);
            _result_5[_index_3] = _item_5;
            _index_3++;
          }
          return _result_5;
        } finally {
          _cursor_4.close();
          statement.release();
        }
      // Reached by variant 6 and any other value not listed above: all rows come back as an array
      // and, as in variant 3, only the cursor is closed, so the statement stays usable for another
      // call().
      default:
        Cursor _cursor_5 = DBUtil.query(dao.database, statement, false, null);
        try {
          final int _cursorIndexOfId_6 = CursorUtil.getColumnIndexOrThrow(_cursor_5, "_id");
          final int _cursorIndexOfExternalId_6 = CursorUtil.getColumnIndexOrThrow(_cursor_5, "external_id");
          final int _cursorIndexOfConsistencyVersion_6 = CursorUtil.getColumnIndexOrThrow(_cursor_5, "consistency_version");
          final int _cursorIndexOfCreationTime_6 = CursorUtil.getColumnIndexOrThrow(_cursor_5, "creation_time");
          final int _cursorIndexOfModificationTime_6 = CursorUtil.getColumnIndexOrThrow(_cursor_5, "modification_time");
          final int _cursorIndexOfTitle_6 = CursorUtil.getColumnIndexOrThrow(_cursor_5, "title");
          final int _cursorIndexOfDescription_6 = CursorUtil.getColumnIndexOrThrow(_cursor_5, "description");
          final int _cursorIndexOfVisible_6 = CursorUtil.getColumnIndexOrThrow(_cursor_5, "visible");
          final DbGroup[] _result_6 = new DbGroup[_cursor_5.getCount()];
          int _index_4 = 0;
          while (_cursor_5.moveToNext()) {
            final DbGroup _item_6;
            final long _tmpId_6;
            _tmpId_6 = _cursor_5.getLong(_cursorIndexOfId_6);
            final String _tmpExternalId_6;
            _tmpExternalId_6 = _cursor_5.getString(_cursorIndexOfExternalId_6);
            final int _tmpConsistencyVersion_6;
            _tmpConsistencyVersion_6 = _cursor_5.getInt(_cursorIndexOfConsistencyVersion_6);
            final long _tmpCreationTime_6;
            _tmpCreationTime_6 = _cursor_5.getLong(_cursorIndexOfCreationTime_6);
            final long _tmpModificationTime_6;
            // Both times come back as raw longs with no conversion, in whatever unit the table
            // stores them.
            _tmpModificationTime_6 = _cursor_5.getLong(_cursorIndexOfModificationTime_6);
            final String _tmpTitle_6;
            _tmpTitle_6 = _cursor_5.getString(_cursorIndexOfTitle_6);
            final String _tmpDescription_6;
            if (_cursor_5.isNull(_cursorIndexOfDescription_6)) {
              _tmpDescription_6 = null;
            } else {
              _tmpDescription_6 = _cursor_5.getString(_cursorIndexOfDescription_6);
            }
            final boolean _tmpVisible_6;
            final int _tmp_6;
            _tmp_6 = _cursor_5.getInt(_cursorIndexOfVisible_6);
            _tmpVisible_6 = _tmp_6 != 0;
            _item_6 = new DbGroup(_tmpId_6,_tmpExternalId_6,_tmpConsistencyVersion_6,_tmpCreationTime_6,_tmpModificationTime_6,_tmpTitle_6,_tmpDescription_6,_tmpVisible_6);
            _result_6[_index_4] = _item_6;
            _index_4++;
          }
          // The returned array belongs to the caller; nothing in this class keeps a reference to
          // it after call() returns.
          return _result_6;
        } finally {
          _cursor_5.close();
        }
    }
  }
}
