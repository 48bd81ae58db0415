package app.persistence.generated;

import W8.e_2;
import Y8.c_2;
import android.os.CancellationSignal;
import app.inject.DeletedIdsEmitter;
import app.inject.UpdatedItemsEmitter;
import c2.G;
import c2.k_2;
import c6.s_2;
import ca.A_2;
import callables.DeleteCallable;
import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;
import records.IdsQueryContinuation;
import records.ItemRecord;
import u9.g0_2;
import util.DaggerHelper;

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
  public g0_2 observeAllUsers() {
    final G _statement = G.g(0, "SELECT * FROM user");
    final String[] _tables = {"user"};
    return k_2.a(database, _tables,new UserQueryCallable(this, _statement, 5));
  }

  @Override
  public Object findUserByUserId(final String userId,
      final PairingStateContinuation $completion) {
    final G _statement = G.g(1, "SELECT * FROM user WHERE user_id = ?");
    _statement.j(1, userId);
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new UserQueryCallable(this, _statement, 1), $completion);
  }

  @Override
  public Object findUsersByPairingState(final QueryContinuation $completion) {
    final G _statement = G.g(1, "SELECT * FROM user WHERE pairing_state = (?)");
    _statement.p(1L, 1);
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new QueryCallable(this, _statement, 0), $completion);
  }

  @Override
  public Object countUsers(final c_2 $completion) {
    final G _statement = G.g(0, "SELECT COUNT(_id) FROM user");
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new UserQueryCallable(this, _statement, 0), $completion);
  }

  @Override
  public Object deleteUsers(final long[] ids, final DeletedIdsEmitter $completion) {
    return k_2.c(database, new DeleteCallable(this, ids, 1), $completion);
  }

  @Override
  public Object loadAllUsers(final e_2 $completion) {
    final G _statement = G.g(0, "SELECT * FROM user");
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new UserQueryCallable(this, _statement, 4), $completion);
  }

  @Override
  public g0_2 observeUserSummaries() {
    final G _statement = G.g(0, "SELECT _id, user_id, enabled, record_track, pairing_state FROM user");
    final String[] _tables = {"user"};
    return k_2.a(database, _tables,new UserQueryCallable(this, _statement, 2));
  }

  @Override
  public Object getUsersByIds(final long[] ids, final IdsQueryContinuation $completion) {
    final StringBuilder _stringBuilder = DaggerHelper.newBuilder("SELECT * FROM user WHERE _id IN (");
    final int _inputSize = ids.length;
    s_2.t(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final G _statement = G.g(_inputSize, _stringBuilder.toString());
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.p(_item, _argIndex);
      ++_argIndex;
    }
    final CancellationSignal _cancellationSignal = A_2.y();
    return k_2.b(database, _cancellationSignal, new QueryCallable(this, _statement, 1), $completion);
  }

  @Override
  public g0_2 observeUsersByIds(final long... ids) {
    final StringBuilder _stringBuilder = DaggerHelper.newBuilder("SELECT * FROM user WHERE _id IN (");
    final int _inputSize = ids.length;
    s_2.t(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final G _statement = G.g(_inputSize, _stringBuilder.toString());
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.p(_item, _argIndex);
      ++_argIndex;
    }
    final String[] _tables = {"user"};
    return k_2.a(database, _tables,new UserQueryCallable(this, _statement, 3));
  }

  @Override
  public Object insertUsers(final ItemRecord[] itemRecords,
      final e_2 $completion) {
    return k_2.c(database, new WriteCallable(this, (UserEntity[]) itemRecords, 0), $completion);
  }

  @Override
  public Object updateUsers(final ItemRecord[] itemRecords,
      final UpdatedItemsEmitter $completion) {
    return k_2.c(database, new WriteCallable(this, (UserEntity[]) itemRecords, 1), $completion);
  }
}
