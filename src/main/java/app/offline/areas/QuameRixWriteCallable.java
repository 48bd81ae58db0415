/*
 * Runs a batch insert or update of QuameRix areas for QuameRixDaoImpl inside one database
 * transaction, using the DAO's adapters.
 */
package app.offline.areas;

import kotlin.Unit;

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
      // If the adapter throws, setTransactionSuccessful is skipped and the endTransaction in
      // finally rolls back every row of the batch.
      dao.database.beginTransaction();
      try {
        // Returns one row id per area, in array order.
        final Long[] _result = dao.insertionAdapter.insertAndReturnIdsArrayBox(this.insertedAreas);
        dao.database.setTransactionSuccessful();
        return _result;
      } finally {
        dao.database.endTransaction();
      }
      default:
      dao.database.beginTransaction();
      try {
        // The update result is discarded; callers get Unit.
        dao.deletionAdapter.handleMultiple(this.insertedAreas);
        dao.database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        dao.database.endTransaction();
      }
    }
  }
}
