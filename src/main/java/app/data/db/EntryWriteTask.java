/*
 * Writes an array of DbTrack entities inside one Room transaction, inserting them when taskType is
 * 0 and deleting them otherwise. It returns the new row ids after an insert and Unit after a
 * delete.
 */
package app.data.db;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import kotlin.Unit;

public final class EntryWriteTask implements Callable {

    // 0 inserts the entities, anything else deletes them.
    public final int taskType;
    public final TrackDaoImpl dao;
    public final DbTrack[] entities;

    public EntryWriteTask(TrackDaoImpl dao, DbTrack[] entities, int taskType) {
        this.taskType = taskType;
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public final Object call() throws CloneNotSupportedException {
        Unit unit = Unit.INSTANCE;
        switch (this.taskType) {
            case 0:
                TrackDaoImpl impl = this.dao;
                RoomDatabase roomDb = impl.database;
                // setTransactionSuccessful marks the transaction for commit; if the adapter throws
                // first, endTransaction rolls back every row.
                roomDb.beginTransaction();
                try {
                    // Returns boxed row ids, one per entity, in array order.
                    Long[] ids = impl.insertionAdapter.insertAndReturnIdsArrayBox(this.entities);
                    roomDb.setTransactionSuccessful();
                    return ids;
                } finally {
                    roomDb.endTransaction();
                }
            default:
                TrackDaoImpl impl2 = this.dao;
                RoomDatabase roomDb2 = impl2.database;
                roomDb2.beginTransaction();
                try {
                    // Deletes all entities in the same all-or-nothing transaction.
                    impl2.deletionAdapter.handleMultiple(this.entities);
                    roomDb2.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDb2.endTransaction();
                }
        }
    }
}
