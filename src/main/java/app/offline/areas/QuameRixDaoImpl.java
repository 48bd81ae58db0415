package app.offline.areas;

import android.os.CancellationSignal;

import c2.G;
import c2.k_2;

import c6.s_2;

import ca.A_2;

import charts.ChartUpdater;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import app.persistence.generated.InsertAdapter;
import app.persistence.generated.QueryCallable;
import app.persistence.generated.UpdateAdapter;

import app.inject.DeletedIdsEmitter;
import app.inject.UpdatedItemsEmitter;

import persistence.IdsContinuation;
import persistence.ItemRecord;

import u9.g0_2;

public final class QuameRixDaoImpl extends QuameRixDaoBase {
  public final AppDatabase_Impl database;

  public final InsertAdapter insertionAdapter;

  public final UpdateAdapter deletionAdapter;

  public QuameRixDaoImpl(AppDatabase_Impl database) {
    this.database = database;
    this.insertionAdapter = new InsertAdapter(database, 1);
    this.deletionAdapter = new UpdateAdapter(database, 1);
  }

  @Override
  public Object insertAndReturnIds(final ItemRecord[] insertedAreas,
      final W8.e_2 $completion) {
    final QuameRixWriteCallable areaWriteCallable = new QuameRixWriteCallable(this, (QuameRix[]) insertedAreas, 0);
    return k_2.c(database, areaWriteCallable, $completion);
  }

  @Override
  public Object update(final ItemRecord[] newArea, final UpdatedItemsEmitter secondUseOnly) {
    final QuameRixWriteCallable areaWriteCallable = new QuameRixWriteCallable(this, (QuameRix[]) newArea, 1);
    return k_2.c(database, areaWriteCallable, secondUseOnly);
  }

  @Override
  public Object deleteByIds(final long[] ids, final DeletedIdsEmitter secondUseOnly) {
    final ChartUpdater areaDeleteCallable = new ChartUpdater(this, ids, 2);
    return k_2.c(database, areaDeleteCallable, secondUseOnly);
  }

  @Override
  public Object getAllSuspend(final W8.e_2 $completion) {
    final String _sql = "SELECT * FROM saved_area";
    final G _statement = G.g(0, _sql);
    final CancellationSignal _cancellationSignal = A_2.y();
    final QueryCallable _callable = new QueryCallable(this, _statement, 2);
    return k_2.b(database, _cancellationSignal, _callable, $completion);
  }

  @Override
  public Object getByIds(final long[] ids, final IdsContinuation $completion) {
    final StringBuilder _stringBuilder = A.e_2.G("SELECT * FROM saved_area WHERE _id IN (");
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
    final CancellationSignal _cancellationSignal = A_2.y();
    final QuameRixQueryCallable _callable = new QuameRixQueryCallable(this, _statement, 1);
    return k_2.b(database, _cancellationSignal, _callable, $completion);
  }

  @Override
  public Object count(final Y8.c_2 $completion) {
    final String _sql = "SELECT COUNT(_id) FROM saved_area";
    final G _statement = G.g(0, _sql);
    final CancellationSignal _cancellationSignal = A_2.y();
    final QuameRixQueryCallable _callable = new QuameRixQueryCallable(this, _statement, 0);
    return k_2.b(database, _cancellationSignal, _callable, $completion);
  }

  @Override
  public g0_2 observeByIds(final long... ids) {
    final StringBuilder _stringBuilder = A.e_2.G("SELECT * FROM saved_area WHERE _id IN (");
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
    return k_2.a(database, new String[]{"saved_area"}, new QuameRixQueryCallable(this, _statement, 2));
  }

  @Override
  public g0_2 observeAll() {
    final String _sql = "SELECT * FROM saved_area";
    final G _statement = G.g(0, _sql);
    return k_2.a(database, new String[]{"saved_area"}, new QuameRixQueryCallable(this, _statement, 3));
  }
}
