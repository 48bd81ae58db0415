/*
 * Serves QuameRix rows of the saved_area table to suspending callers and to Flow observers, on top
 * of a Room database. Each write builds a callable and hands it to CoroutinesRoom.execute with the
 * transaction flag set. One-shot reads pair a RoomSQLiteQuery with a cancellation signal and run
 * outside a transaction. Reads that take an id list build an IN clause with one placeholder per id
 * and bind the ids from index 1. The observe methods wrap their statement in a Flow tied to
 * saved_area, and the mode given to QuameRixQueryCallable decides whether the statement is
 * released after one run or kept for re-runs.
 */
package app.offline.areas;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import androidx.room.util.DBUtil;

import app.tasks.DeleteIdsCallable;
import app.data.db.ItemRecord;
import kotlin.coroutines.Continuation;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import app.persistence.generated.InsertAdapter;
import app.persistence.generated.QueryCallable;
import app.persistence.generated.UpdateAdapter;



import kotlinx.coroutines.flow.Flow;

public final class QuameRixDaoImpl extends QuameRixDaoBase {
  public final AppDatabase_Impl database;

  /**
   * Used only by insert, through QuameRixWriteCallable mode 0.
   */
  public final InsertAdapter insertionAdapter;

  /**
   * Backs update: QuameRixWriteCallable's non-zero mode hands the areas to its handleMultiple.
   */
  public final UpdateAdapter deletionAdapter;

  public QuameRixDaoImpl(AppDatabase_Impl database) {
    this.database = database;
    this.insertionAdapter = new InsertAdapter(database, 1);
    this.deletionAdapter = new UpdateAdapter(database, 1);
  }

  @Override
  public Object insert(final ItemRecord[] insertedAreas,
      final Continuation $completion) {
    // The array cast checks the array's runtime type, so callers must pass a QuameRix[]; an
    // ItemRecord[] that merely holds QuameRix elements throws ClassCastException.
    final QuameRixWriteCallable areaWriteCallable = new QuameRixWriteCallable(this, (QuameRix[]) insertedAreas, 0);
    // The true flag runs the callable inside a transaction; the Object result follows the
    // suspend-function convention and may be the suspended marker rather than the id array.
    return CoroutinesRoom.execute(database, true, areaWriteCallable, $completion);
  }

  @Override
  public Object update(final ItemRecord[] newArea, final Continuation secondUseOnly) {
    // Mode 1 routes to the update branch, which returns Unit rather than ids; the same array-type
    // cast rule as insert applies.
    final QuameRixWriteCallable areaWriteCallable = new QuameRixWriteCallable(this, (QuameRix[]) newArea, 1);
    return CoroutinesRoom.execute(database, true, areaWriteCallable, secondUseOnly);
  }

  @Override
  public Object deleteByIds(final long[] ids, final Continuation secondUseOnly) {
    final DeleteIdsCallable areaDeleteCallable = new DeleteIdsCallable(database, ids, 2);
    return CoroutinesRoom.execute(database, true, areaDeleteCallable, secondUseOnly);
  }

  @Override
  public Object findAll(final Continuation $completion) {
    final String _sql = "SELECT * FROM saved_area";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    final QueryCallable _callable = new QueryCallable(this, _statement, 2);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
  }

  @Override
  public Object findByIds(final long[] ids, final Continuation $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM saved_area WHERE _id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For ids {4, 9} this gives 2 and the SQL ends in IN (?,?), so the statement is acquired with
    // room for exactly two bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes are 1-based, so ids[0] goes to slot 1 and ids[1] to slot 2.
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Mode 1 maps every row to a QuameRix and releases the statement after this single run.
    final QuameRixQueryCallable _callable = new QuameRixQueryCallable(this, _statement, 1);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
  }

  @Override
  public Object count(final Continuation $completion) {
    final String _sql = "SELECT COUNT(_id) FROM saved_area";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Mode 0 returns the first column of the first row as an int, or 0 if no row comes back.
    final QuameRixQueryCallable _callable = new QuameRixQueryCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
  }

  @Override
  public Flow observeByIds(final long... ids) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM saved_area WHERE _id IN (");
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
    // Not a suspending call: the Flow re-runs the callable whenever saved_area is invalidated, so
    // mode 2 keeps the bound statement alive between runs instead of releasing it.
    return CoroutinesRoom.createFlow(database, false, new String[]{"saved_area"}, new QuameRixQueryCallable(this, _statement, 2));
  }

  @Override
  public Flow observeAll() {
    final String _sql = "SELECT * FROM saved_area";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Mode 3 lands in the callable's default branch, which, like mode 2, leaves the release to
    // finalization.
    return CoroutinesRoom.createFlow(database, false, new String[]{"saved_area"}, new QuameRixQueryCallable(this, _statement, 3));
  }
}
