/*
 * Implements UserDao over the user table with Room. Each read acquires a RoomSQLiteQuery, binds
 * its arguments and hands it to a UserQueryCallable or QueryCallable created with a numeric kind.
 * One-shot reads go through CoroutinesRoom.execute with a cancellation signal and suspend on the
 * given continuation. The observe methods return a Flow from createFlow, which reruns the query
 * whenever the user table changes. Writes pass true as the transaction flag: insert and update use
 * WriteCallable, and deletes use DeleteIdsCallable.
 */
package app.persistence.generated;

import kotlin.coroutines.Continuation;
import android.os.CancellationSignal;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import app.tasks.DeleteIdsCallable;
import app.data.db.ItemRecord;
import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;
import kotlinx.coroutines.flow.Flow;

public final class UserDaoImpl extends UserDao {
  public final AppDatabase_Impl database;

  public final InsertAdapter insertionAdapter;

  public final UpdateAdapter deleteAdapter;

  public UserDaoImpl(final AppDatabase_Impl database) {
    this.database = database;
    this.insertionAdapter = new InsertAdapter(database, 0);
    this.deleteAdapter = new UpdateAdapter(database, 0);
  }

  @Override
  public Flow observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
    final String[] _tables = {"user"};
    // Passing false runs the query outside a transaction. The flow re-runs whenever Room reports a
    // change to any table in _tables.
    return CoroutinesRoom.createFlow(database, false, _tables,new UserQueryCallable(this, _statement, 5));
  }

  @Override
  public Object findUserByUserId(final String userId,
      final Continuation $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE user_id = ?", 1);
    // Room placeholder indexes start at 1, not 0.
    _statement.bindString(1, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets Room abort the running query when the calling coroutine is
    // cancelled.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new UserQueryCallable(this, _statement, 1), $completion);
  }

  @Override
  public Object findUsersByPairingState(final Continuation $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE pairing_state = (?)", 1);
    // The argument is always 1, so only rows whose pairing_state equals 1 are returned.
    _statement.bindLong(1, 1L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new QueryCallable(this, _statement, 0), $completion);
  }

  @Override
  public Object count(final Continuation $completion) {
    // COUNT(_id) counts only rows whose _id is not null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM user", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new UserQueryCallable(this, _statement, 0), $completion);
  }

  @Override
  public Object deleteByIds(final long[] ids, final Continuation $completion) {
    // The delete runs in a transaction without a cancellation signal. The ids array goes straight
    // to DeleteIdsCallable with kind 1.
    return CoroutinesRoom.execute(database, true, new DeleteIdsCallable(database, ids, 1), $completion);
  }

  @Override
  public Object findAll(final Continuation $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new UserQueryCallable(this, _statement, 4), $completion);
  }

  @Override
  public Flow observeUserSummaries() {
    // Only five columns are selected, so the callable with kind 2 must read no other columns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id, user_id, enabled, record_track, pairing_state FROM user", 0);
    final String[] _tables = {"user"};
    return CoroutinesRoom.createFlow(database, false, _tables,new UserQueryCallable(this, _statement, 2));
  }

  @Override
  public Object findByIds(final long[] ids, final Continuation $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM user WHERE _id IN (");
    final int _inputSize = ids.length;
    // For ids {4, 9, 11}, the SQL becomes SELECT * FROM user WHERE _id IN (?,?,?) and 4, 9 and 11
    // are bound at indexes 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The argument count given to acquire must equal the number of placeholders so every ? gets a
    // binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      ++_argIndex;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new QueryCallable(this, _statement, 1), $completion);
  }

  @Override
  public Flow observeByIds(final long... ids) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM user WHERE _id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The placeholders are built as in findByIds. The flow reruns this same bound statement each
    // time the user table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      ++_argIndex;
    }
    final String[] _tables = {"user"};
    return CoroutinesRoom.createFlow(database, false, _tables,new UserQueryCallable(this, _statement, 3));
  }

  @Override
  public Object insert(final ItemRecord[] itemRecords,
      final Continuation $completion) {
    // The cast throws ClassCastException unless the array's runtime type is UserEntity[] or a
    // subtype of it, even when every element is a UserEntity.
    return CoroutinesRoom.execute(database, true, new WriteCallable(this, (UserEntity[]) itemRecords, 0), $completion);
  }

  @Override
  public Object update(final ItemRecord[] itemRecords,
      final Continuation $completion) {
    // Works like insert, but with WriteCallable kind 1, and the same array cast rule applies.
    return CoroutinesRoom.execute(database, true, new WriteCallable(this, (UserEntity[]) itemRecords, 1), $completion);
  }
}
