/*
 * Writes an array of DbGroup rows inside one database transaction: variant 0 passes them to the
 * insert adapter and returns the Long array it produces, and any other variant passes them to the
 * update adapter and returns Unit.
 */
package app.data.db;

import kotlin.Unit;
import androidx.room.RoomDatabase;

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
    RoomDatabase db = this.dao.database;
    switch (this.variant) {
      case 0:
        db.beginTransaction();
        try {
          Long[] ids = this.dao.insertAdapter.insertAndReturnIdsArrayBox(this.tracks);
          // setTransactionSuccessful runs only after the adapter returns, so if the adapter
          // throws, endTransaction rolls back and no row of the batch is kept.
          db.setTransactionSuccessful();
          return ids;
        } finally {
          db.endTransaction();
        }
      default:
        db.beginTransaction();
        try {
          this.dao.updateAdapter.handleMultiple(tracks);
          db.setTransactionSuccessful();
          Object _unit = Unit.INSTANCE;
          return _unit;
        } finally {
          db.endTransaction();
        }
    }
  }
}
