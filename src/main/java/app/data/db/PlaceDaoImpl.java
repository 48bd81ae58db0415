/*
 * Implements the place data-access methods over AppDatabase_Impl by pairing a freshly bound
 * RoomSQLiteQuery, or a record array, with a PlaceCursorCallable, PlaceQueryCallable,
 * PlaceWriteCallable or DeleteIdsCallable. Methods that take a Continuation hand the callable to
 * CoroutinesRoom.execute, with true marking the writes that run in a transaction. Methods that
 * return a Flow hand it to CoroutinesRoom.createFlow, along with the tables whose changes re-run
 * it. The integer passed to each callable picks which mapping or write it performs.
 */
package app.data.db;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import kotlin.coroutines.Continuation;
import app.persistence.generated.InsertAdapter;
import app.persistence.generated.UpdateAdapter;
import app.tasks.DeleteIdsCallable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import kotlinx.coroutines.flow.Flow;

public final class PlaceDaoImpl extends PlaceDao {
    /**
     * Every callable built here reaches the database through this field.
     */
    public final AppDatabase_Impl database;
    /**
     * update() drives this adapter through the default branch of PlaceWriteCallable.
     */
    public final UpdateAdapter deletionAdapter;
    /**
     * insert() drives this adapter through case 0 of PlaceWriteCallable.
     */
    public final InsertAdapter insertionAdapter;

    public PlaceDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertionAdapter = new InsertAdapter(appDatabase_Impl, 3);
        this.deletionAdapter = new UpdateAdapter(appDatabase_Impl, 3);
    }

    @Override
    public final Flow observeAll() {
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"place"}, new PlaceCursorCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM place", 0), 6));
    }

    @Override
    public final Object findByIds(long[] ids, Continuation continuation) {
        // Appends one placeholder per id and binds them from index 1. For example, ids {4, 9} give
        // "IN (?,?)" with 4 bound at 1 and 9 at 2. The acquire count equals the array length, so
        // every placeholder has a slot.
        StringBuilder newBuilder = new StringBuilder("SELECT * FROM place WHERE _id IN (");
        int length = ids.length;
        StringUtil.appendPlaceholders(newBuilder, length);
        newBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.toString(), length);
        int i = 1;
        for (long id : ids) {
            acquire.bindLong(i, id);
            i++;
        }
        // false means this read runs without a transaction.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new PlaceCursorCallable(this, acquire, 2), continuation);
    }

    @Override
    public final Object deleteByIds(long[] ids, Continuation deletedIdsEmitter) {
        // true runs the deletion inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new DeleteIdsCallable(this.database, ids, 4), deletedIdsEmitter);
    }

    @Override
    public final Object findAll(Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new PlaceCursorCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM place", 0), 5), continuation);
    }

    @Override
    public final Object count(Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new PlaceQueryCallable(this, RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM place", 0), 0), continuation);
    }

    @Override
    public final Object insert(ItemRecord[] records, Continuation continuation) {
        // The cast needs the array object itself to be a DbPlace[]. An ItemRecord[] that merely
        // holds DbPlace elements throws ClassCastException.
        return CoroutinesRoom.execute(this.database, true, new PlaceWriteCallable(this, (DbPlace[]) records, 0), continuation);
    }

    @Override
    public final Flow observeByIds(long... ids) {
        // Builds the IN list the same way as findByIds, but the values are bound once and reused
        // by every flow run. Later changes to the caller's ids array are not seen.
        StringBuilder newBuilder = new StringBuilder("SELECT * FROM place WHERE _id IN (");
        int length = ids.length;
        StringUtil.appendPlaceholders(newBuilder, length);
        newBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.toString(), length);
        int i = 1;
        for (long id : ids) {
            acquire.bindLong(i, id);
            i++;
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"place"}, new PlaceCursorCallable(this, acquire, 3));
    }

    @Override
    public final Object update(ItemRecord[] records, Continuation updatedItemsEmitter) {
        // Uses the same DbPlace[] cast as insert(); the write completes with Unit.
        return CoroutinesRoom.execute(this.database, true, new PlaceWriteCallable(this, (DbPlace[]) records, 1), updatedItemsEmitter);
    }

    @Override
    public final Object findByExternalIds(String[] externalIds, Continuation continuation) {
        StringBuilder newBuilder = new StringBuilder("SELECT * FROM place WHERE external_id IN (");
        int length = externalIds.length;
        StringUtil.appendPlaceholders(newBuilder, length);
        newBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.toString(), length);
        int i = 1;
        for (String externalId : externalIds) {
            acquire.bindString(i, externalId);
            i++;
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new PlaceCursorCallable(this, acquire, 4), continuation);
    }

    @Override
    public final Object findByTitleAndTimestamp(String title, long timestamp, Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM place WHERE title = ? AND timestamp = ?", 2);
        acquire.bindString(1, title);
        acquire.bindLong(2, timestamp);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new PlaceCursorCallable(this, acquire, 0), continuation);
    }

    @Override
    public final Flow findById(long id) {
        // Returns a Flow that re-runs the joined query whenever place or item_group changes. Any
        // run where the place or its group row is missing yields null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT p._id AS id, p.title, p.symbol, p.timestamp, g.title AS groupName, p.color, p.latitude, p.longitude\n        FROM place p\n        INNER JOIN item_group g ON p.group_id = g._id\n        WHERE p._id = ?\n        ", 1);
        acquire.bindLong(1, id);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"place", "item_group"}, new PlaceCursorCallable(this, acquire, 1));
    }

    @Override
    public final Flow observeSummaries() {
        // Only places whose joined group has visible = 1 are returned, and PlaceQueryCallable with
        // case 1 maps the rows.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"place", "item_group"}, new PlaceQueryCallable(this, RoomSQLiteQuery.acquire("\n        SELECT p._id AS id, p.title, p.symbol, p.timestamp, g.title AS groupName, p.color, p.latitude, p.longitude\n        FROM place p\n        INNER JOIN item_group g ON p.group_id = g._id\n        WHERE g.visible = 1\n        ", 0), 1));
    }
}
