/*
 * Answers track queries against the app's Room database by building SQL, binding arguments and
 * handing each statement to a callable that reads the cursor. Methods taking a Continuation pass
 * the callable to CoroutinesRoom.execute with a cancellation signal, so Room can cancel a running
 * read when the coroutine is cancelled. Methods returning a Flow use CoroutinesRoom.createFlow,
 * which re-runs the query whenever a listed table changes. Inserts, updates and deletes go through
 * EntryWriteTask and DeleteIdsCallable inside a transaction.
 */
package app.data.db;

import android.os.CancellationSignal;

import app.persistence.generated.InsertAdapter;

import app.persistence.generated.UpdateAdapter;

import app.tasks.DeleteIdsCallable;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;


import kotlin.coroutines.Continuation;


import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import kotlinx.coroutines.flow.Flow;

public final class TrackDaoImpl extends MapDao {
  /**
   * Shared by every query and write below; both adapters are built on this same instance.
   */
  public final AppDatabase_Impl database;

  public final InsertAdapter insertionAdapter;

  public final UpdateAdapter deletionAdapter;

  public TrackDaoImpl(AppDatabase_Impl database) {
    this.database = database;
    this.insertionAdapter = new InsertAdapter(database, 4);
    this.deletionAdapter = new UpdateAdapter(database, 4);
  }

  @Override
  public Flow observeAll() {
    String _sql = "SELECT * FROM track";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the track table is watched, so changes to other tables never make this Flow emit again.
    return CoroutinesRoom.createFlow(database, false, new String[] {"track"}, new EntryQuery(this, _statement, 8));
  }

  @Override
  public Object findByIds(final long[] trackIds, Continuation $completion) {
    // For ids {7, 9} this builds SELECT * FROM track WHERE _id IN (?,?) and binds 7 at index 1 and
    // 9 at index 2, since SQLite parameters count from 1; an empty array yields IN (), which
    // SQLite accepts and which matches no rows.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM track WHERE _id IN (");
    final int _inputSize = trackIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : trackIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new EntryQuery(this, _statement, 4), $completion);
  }

  @Override
  public Object deleteByIds(final long[] ids, final Continuation $completion) {
    // Unlike the reads, no cancellation signal is passed; the delete runs inside a transaction.
    return CoroutinesRoom.execute(database, true, new DeleteIdsCallable(database, ids, 5), $completion);
  }

  @Override
  public Object findAll(final Continuation $completion) {
    final String _sql = "SELECT * FROM track";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new EntryQuery(this, _statement, 7), $completion);
  }

  @Override
  public Object count(final Continuation $completion) {
    // COUNT(_id) counts rows whose _id is not NULL; on an empty table it still returns one row
    // holding 0.
    final String _sql = "SELECT COUNT(_id) FROM track";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new TrackQueryCallable(this, _statement, 0), $completion);
  }

  @Override
  public Object insert(final ItemRecord[] entities,
      final Continuation $completion) {
    // The cast checks the array's runtime type, so callers must pass an array created as
    // DbTrack[]; an ItemRecord[] holding only DbTrack elements still throws ClassCastException.
    final DbTrack[] tracks = (DbTrack[]) entities;
    return CoroutinesRoom.execute(database, true, new EntryWriteTask(this, tracks, 0), $completion);
  }

  @Override
  public Flow observeByIds(final long... ids) {
    // Same placeholder building and 1-based binding as findByIds; calling with no ids gives an
    // empty IN list.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM track WHERE _id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return CoroutinesRoom.createFlow(database, false, new String[] {"track"}, new EntryQuery(this, _statement, 5));
  }

  @Override
  public Object update(final ItemRecord[] entities,
      final Continuation $completion) {
    // Same array-type rule as insert: the argument must really be a DbTrack[].
    final DbTrack[] tracks = (DbTrack[]) entities;
    return CoroutinesRoom.execute(database, true, new EntryWriteTask(this, tracks, 1), $completion);
  }

  @Override
  public Object findByExternalIds(final String[] externalIds,
      final Continuation $completion) {
    // External ids are bound as strings, one ? per entry in input order; a duplicate id only
    // repeats a value in the list and does not duplicate matching rows.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM track WHERE external_id IN (");
    final int _inputSize = externalIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : externalIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new EntryQuery(this, _statement, 6), $completion);
  }

  @Override
  public Object findTrackByTitle(final String title, final Continuation $completion) {
    // LOWER on both sides makes the match case-insensitive, so "Lake Loop" finds a stored "lake
    // loop"; SQLite's built-in LOWER folds only ASCII letters, so letters such as Ä must still
    // match exactly.
    final String _sql = "SELECT * FROM track WHERE LOWER(title) = LOWER(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, title);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new EntryQuery(this, _statement, 0), $completion);
  }

  @Override
  public Object findTrackByTitleAndTimestamp(final String title, final long timestamp,
      final Continuation $completion) {
    // The title compares case-insensitively, but the timestamp must be exactly equal, e.g. 1000
    // does not match a stored 1001.
    final String _sql = "SELECT * FROM track WHERE LOWER(title) = LOWER(?) AND timestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, title);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new EntryQuery(this, _statement, 1), $completion);
  }

  @Override
  public Flow getTrackDetails(final long mapId) {
    // The inner join drops any track whose group_id has no row in item_group, so such a track
    // yields no details here.
    final String _sql = "\n"
        + "        SELECT t._id AS id, t.title, t.symbol, t.timestamp, g.title AS groupName, t.color, t.length, t.sticky, t.type, t.area\n"
        + "        FROM track t\n"
        + "        INNER JOIN item_group g ON t.group_id = g._id\n"
        + "        WHERE t._id = ?\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    // Both tables are watched, so renaming the group re-runs the query and emits the new
    // groupName.
    return CoroutinesRoom.createFlow(database, false, new String[] {"track", "item_group"}, new EntryQuery(this, _statement, 2));
  }

  @Override
  public Object getTrackType(final long mapId,
      final Continuation $completion) {
    // Reads only the type column of the track whose _id is bound below.
    final String _sql = "SELECT type FROM track WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new EntryQuery(this, _statement, 3), $completion);
  }

  @Override
  public Flow getVisibleStickyTracks() {
    // Only rows storing exactly 1 in g.visible and in t.sticky pass; other non-zero values do not.
    final String _sql = "\n"
        + "        SELECT t.*\n"
        + "        FROM track t\n"
        + "        INNER JOIN item_group g ON t.group_id = g._id\n"
        + "        WHERE g.visible = 1 AND t.sticky = 1\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"track", "item_group"}, new TrackQueryCallable(this, _statement, 2));
  }

  @Override
  public Flow getVisibleTrackDetails() {
    // Same projection as getTrackDetails, filtered by group visibility instead of by a track id.
    final String _sql = "\n"
        + "        SELECT t._id AS id, t.title, t.symbol, t.timestamp, g.title AS groupName, t.color, t.length, t.sticky, t.type, t.area\n"
        + "        FROM track t\n"
        + "        INNER JOIN item_group g ON t.group_id = g._id\n"
        + "        WHERE g.visible = 1\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"track", "item_group"}, new TrackQueryCallable(this, _statement, 1));
  }
}
