package app.data.db;

import c2.B_2;

import java.util.concurrent.Callable;

public final class TrackBatchWriteCallable implements Callable<Object> {
  public final int variant;

  public final DbGroup[] tracks;

  public final ItemGroupDaoImpl dao;

  public TrackBatchWriteCallable(ItemGroupDaoImpl dao, DbGroup[] updateRepliesList, int elementClass) {
    this.variant = elementClass;
    this.dao = dao;
    this.tracks = updateRepliesList;
  }

  @Override
  public final Object call() throws CloneNotSupportedException {
    B_2 db = this.dao.database;
    switch (this.variant) {
      case 0:
        db.b();
        try {
          Long[] ids = this.dao.insertAdapter.d(this.tracks);
          db.n();
          return ids;
        } finally {
          db.k();
        }
      default:
        db.b();
        try {
          this.dao.updateAdapter.c(tracks);
          db.n();
          Object _unit = S8.P_2.a;
          return _unit;
        } finally {
          db.k();
        }
    }
  }
}
