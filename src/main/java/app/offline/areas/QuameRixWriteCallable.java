package app.offline.areas;

import S8.P_2;

import java.util.concurrent.Callable;

public final class QuameRixWriteCallable implements Callable {
  // 0 inserts the areas and returns their ids, any other value updates them.
  public final int mode;

  public final QuameRixDaoImpl dao;

  public final QuameRix[] insertedAreas;

  public QuameRixWriteCallable(QuameRixDaoImpl dao, QuameRix[] areas, final int mode) {
    this.mode = mode;
    this.dao = dao;
    this.insertedAreas = areas;
  }

  @Override
  public Object call() throws CloneNotSupportedException {
    switch (mode) {
      case 0:
      dao.database.b();
      try {
        final Long[] _result = dao.insertionAdapter.d(this.insertedAreas);
        dao.database.n();
        return _result;
      } finally {
        dao.database.k();
      }
      default:
      dao.database.b();
      try {
        dao.deletionAdapter.c(this.insertedAreas);
        dao.database.n();
        return P_2.a;
      } finally {
        dao.database.k();
      }
    }
  }
}
