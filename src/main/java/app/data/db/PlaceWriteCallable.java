/*
 * Runs a batch write of DbPlace rows inside one Room transaction for PlaceDaoImpl. Case 0 inserts
 * through the insertion adapter and returns the Long[] it produces; any other case passes the
 * array to the other adapter's handleMultiple and returns Unit. setTransactionSuccessful is
 * reached only if the adapter call returns, so an exception makes endTransaction roll back the
 * whole batch.
 */
package app.data.db;

import kotlin.Unit;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

public final class PlaceWriteCallable implements Callable {
    public final int caseIndex;
    public final PlaceDaoImpl dao;
    public final DbPlace[] places;

    public PlaceWriteCallable(PlaceDaoImpl placeDaoImpl, DbPlace[] places, int i) {
        this.caseIndex = i;
        this.dao = placeDaoImpl;
        this.places = places;
    }

    @Override
    public final Object call() throws CloneNotSupportedException {
        switch (this.caseIndex) {
            case 0: {
                RoomDatabase database = this.dao.database;
                database.beginTransaction();
                try {
                    Long[] ids = this.dao.insertionAdapter.insertAndReturnIdsArrayBox(this.places);
                    database.setTransactionSuccessful();
                    return ids;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                RoomDatabase database = this.dao.database;
                database.beginTransaction();
                try {
                    this.dao.deletionAdapter.handleMultiple(this.places);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
