/*
 * Runs one batch write of users inside a single database transaction. For classId 0 it returns the
 * new row ids; for any other value it returns Unit.
 */
package app.persistence.generated;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class WriteCallable implements Callable {
   // 0 inserts the entities and returns their row ids, any other value runs the second adapter
   public final int classId;
   public final UserDaoImpl owner;
   public final UserEntity[] entities;

   public WriteCallable(UserDaoImpl owner, UserEntity[] entities, int classId) {
      this.classId = classId;
      this.owner = owner;
      this.entities = entities;
   }

   @Override
   public final Object call() throws CloneNotSupportedException {
      switch (this.classId) {
         case 0:
            UserDaoImpl owner = this.owner;
            RoomDatabase database = owner.database;
            // setTransactionSuccessful is reached only if the write returns normally.
            // endTransaction in the finally block then commits, or rolls back the whole batch if
            // the write threw.
            database.beginTransaction();

            Long[] ids;
            try {
               // Returns one boxed row id per entity, in array order.
               ids = owner.insertionAdapter.insertAndReturnIdsArrayBox(this.entities);
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return ids;
         default:
            owner = this.owner;
            database = owner.database;
            database.beginTransaction();

            try {
               owner.deleteAdapter.handleMultiple(this.entities);
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return Unit.INSTANCE;
      }
   }
}
