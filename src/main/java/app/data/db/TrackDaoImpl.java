package app.data.db;

import android.os.CancellationSignal;

import app.inject.DeletedIdsEmitter;

import app.inject.UpdatedItemsEmitter;

import app.lookup.ExternalIdLookupContinuation;

import app.persistence.generated.InsertAdapter;

import app.persistence.generated.UpdateAdapter;

import app.state.TypeLookupContinuation;

import app.storage.ItemRecord;

import app.storage.TrackLookupContinuation;

import app.tasks.DaoTask;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import util.DaggerHelper;

import W8.e_2;

import Y8.c_2;

import c2.G;

import c2.k_2;

import ca.A_2;

import c6.s_2;

import u9.g0_2;

public final class TrackDaoImpl extends MapDao {
  public final AppDatabase_Impl database;

  public final InsertAdapter insertionAdapter;

  public final UpdateAdapter deletionAdapter;

  public TrackDaoImpl(AppDatabase_Impl database) {
    this.database = database;
    this.insertionAdapter = new InsertAdapter(database, 4);
    this.deletionAdapter = new UpdateAdapter(database, 4);
  }

  @Override
  public g0_2 getAllTracks() {
    String _sql = "SELECT * FROM track";
    final G _statement = G.g(0, _sql);
    return k_2.a(database, new String[] {"track"}, new EntryQuery(this, _statement, 8));
  }

  @Override
  public Object findTracksByIds(final long[] trackIds, TrackLookupContinuation $completion) {
    final StringBuilder _stringBuilder = DaggerHelper.newBuilder("SELECT * FROM track WHERE _id IN (");
    final int _inputSize = trackIds.length;
    s_2.t(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final G _statement = G.g(_argCount, _sql);
    int _argIndex = 1;
    for (long _item : trackIds) {
      _statement.p(_item, _argIndex);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new EntryQuery(this, _statement, 4), $completion);
  }

  @Override
  public Object deleteTracksByIds(final long[] ids, final DeletedIdsEmitter $completion) {
    return k_2.c(database, new DaoTask(this, ids, 5), $completion);
  }

  @Override
  public Object getAllTracksOnce(final e_2 $completion) {
    final String _sql = "SELECT * FROM track";
    final G _statement = G.g(0, _sql);
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new EntryQuery(this, _statement, 7), $completion);
  }

  @Override
  public Object countTracks2(final c_2 $completion) {
    final String _sql = "SELECT COUNT(_id) FROM track";
    final G _statement = G.g(0, _sql);
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new TrackQueryCallable(this, _statement, 0), $completion);
  }

  @Override
  public Object insertTracks(final ItemRecord[] entities,
      final e_2 $completion) {
    final DbTrack[] tracks = (DbTrack[]) entities;
    return k_2.c(database, new EntryWriteTask(this, tracks, 0), $completion);
  }

  @Override
  public g0_2 getTracksByIdsFlow(final long... ids) {
    final StringBuilder _stringBuilder = DaggerHelper.newBuilder("SELECT * FROM track WHERE _id IN (");
    final int _inputSize = ids.length;
    s_2.t(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final G _statement = G.g(_argCount, _sql);
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.p(_item, _argIndex);
      _argIndex++;
    }
    return k_2.a(database, new String[] {"track"}, new EntryQuery(this, _statement, 5));
  }

  @Override
  public Object updateTracks(final ItemRecord[] entities,
      final UpdatedItemsEmitter $completion) {
    final DbTrack[] tracks = (DbTrack[]) entities;
    return k_2.c(database, new EntryWriteTask(this, tracks, 1), $completion);
  }

  @Override
  public Object findTracksByExternalIds(final String[] externalIds,
      final ExternalIdLookupContinuation $completion) {
    final StringBuilder _stringBuilder = DaggerHelper.newBuilder("SELECT * FROM track WHERE external_id IN (");
    final int _inputSize = externalIds.length;
    s_2.t(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final G _statement = G.g(_argCount, _sql);
    int _argIndex = 1;
    for (String _item : externalIds) {
      _statement.j(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new EntryQuery(this, _statement, 6), $completion);
  }

  @Override
  public Object findTrackByTitle(final String title, final e_2 $completion) {
    final String _sql = "SELECT * FROM track WHERE LOWER(title) = LOWER(?)";
    final G _statement = G.g(1, _sql);
    int _argIndex = 1;
    _statement.j(_argIndex, title);
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new EntryQuery(this, _statement, 0), $completion);
  }

  @Override
  public Object findTrackByTitleAndTimestamp(final String title, final long timestamp,
      final e_2 $completion) {
    final String _sql = "SELECT * FROM track WHERE LOWER(title) = LOWER(?) AND timestamp = ?";
    final G _statement = G.g(2, _sql);
    int _argIndex = 1;
    _statement.j(_argIndex, title);
    _argIndex = 2;
    _statement.p(timestamp, _argIndex);
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new EntryQuery(this, _statement, 1), $completion);
  }

  @Override
  public g0_2 getTrackDetails(final long mapId) {
    final String _sql = "\n"
        + "        SELECT t._id AS id, t.title, t.symbol, t.timestamp, g.title AS groupName, t.color, t.length, t.sticky, t.type, t.area\n"
        + "        FROM track t\n"
        + "        INNER JOIN item_group g ON t.group_id = g._id\n"
        + "        WHERE t._id = ?\n"
        + "        ";
    final G _statement = G.g(1, _sql);
    int _argIndex = 1;
    _statement.p(mapId, _argIndex);
    return k_2.a(database, new String[] {"track", "item_group"}, new EntryQuery(this, _statement, 2));
  }

  @Override
  public Object getTrackType(final long mapId,
      final TypeLookupContinuation $completion) {
    final String _sql = "SELECT type FROM track WHERE _id = ?";
    final G _statement = G.g(1, _sql);
    int _argIndex = 1;
    _statement.p(mapId, _argIndex);
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new EntryQuery(this, _statement, 3), $completion);
  }

  @Override
  public g0_2 getVisibleStickyTracks() {
    final String _sql = "\n"
        + "        SELECT t.*\n"
        + "        FROM track t\n"
        + "        INNER JOIN item_group g ON t.group_id = g._id\n"
        + "        WHERE g.visible = 1 AND t.sticky = 1\n"
        + "        ";
    final G _statement = G.g(0, _sql);
    return k_2.a(database, new String[] {"track", "item_group"}, new TrackQueryCallable(this, _statement, 2));
  }

  @Override
  public g0_2 getVisibleTrackDetails() {
    final String _sql = "\n"
        + "        SELECT t._id AS id, t.title, t.symbol, t.timestamp, g.title AS groupName, t.color, t.length, t.sticky, t.type, t.area\n"
        + "        FROM track t\n"
        + "        INNER JOIN item_group g ON t.group_id = g._id\n"
        + "        WHERE g.visible = 1\n"
        + "        ";
    final G _statement = G.g(0, _sql);
    return k_2.a(database, new String[] {"track", "item_group"}, new TrackQueryCallable(this, _statement, 1));
  }
}
