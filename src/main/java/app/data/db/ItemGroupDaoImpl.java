/*
 * Room data access for the item_group table. Each method builds a RoomSQLiteQuery, binds its
 * arguments and wraps it in a callable whose int argument picks which query body runs.
 * CoroutinesRoom then either returns a Flow that re-runs the callable when a listed table changes,
 * or runs it once as a suspend call. Reads pass false for the transaction flag and writes pass
 * true, so inserts, updates and deletes each run inside a transaction.
 */
package app.data.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;
import app.persistence.generated.InsertAdapter;
import app.persistence.generated.UpdateAdapter;
import app.tasks.DeleteIdsCallable;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

public final class ItemGroupDaoImpl extends ItemGroupDao {
    public final AppDatabase_Impl database;
    public final InsertAdapter insertAdapter;
    public final UpdateAdapter updateAdapter;

    public ItemGroupDaoImpl(AppDatabase_Impl appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new InsertAdapter(appDatabase, 2);
        this.updateAdapter = new UpdateAdapter(appDatabase, 2);
    }

    @Override
    public Flow observeSummaries() {
        // Listing place and track with item_group makes the flow re-query when any of the three
        // changes. Counts come from per-group_id subqueries joined with LEFT JOIN, so a group with
        // no rows keeps its line and COALESCE turns the missing count into 0; a group with 3
        // places and no tracks yields placeCount 3, trackCount 0. Rows are sorted by title.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"item_group", "place", "track"}, new CountOrRowsCallable(this, RoomSQLiteQuery.acquire("\n        SELECT \n            g._id AS id, \n            g.title, \n            g.visible, \n            COALESCE(p.placeCount, 0) AS placeCount, \n            COALESCE(t.trackCount, 0) AS trackCount\n        FROM \n            item_group g\n        LEFT JOIN \n            (SELECT group_id, COUNT(_id) AS placeCount FROM place GROUP BY group_id) p ON g._id = p.group_id\n        LEFT JOIN \n            (SELECT group_id, COUNT(_id) AS trackCount FROM track GROUP BY group_id) t ON g._id = t.group_id\n        ORDER BY \n            g.title ASC;\n        ", 0), 1));
    }

    @Override
    public Flow observeAll() {
        // Watches only item_group, so changes to places or tracks do not re-emit this flow.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"item_group"}, new TrackEntityCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM item_group", 0), 6));
    }

    @Override
    public Flow observeByIds(long... ids) {
        StringBuilder builder = new StringBuilder("SELECT * FROM item_group WHERE _id IN (");
        int length = ids.length;
        // One placeholder is written per id, comma separated; for ids {4, 9} the SQL ends in IN
        // (?,?).
        StringUtil.appendPlaceholders(builder, length);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), length);
        // SQLite bind indexes start at 1, so id 4 binds to slot 1 and id 9 to slot 2.
        int index = 1;
        for (long id : ids) {
            query.bindLong(index, id);
            index++;
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"item_group"}, new TrackEntityCallable(this, query, 3));
    }

    @Override
    public Object insert(final ItemRecord[] records, Continuation continuation) {
        // The array must really be a DbGroup[] at runtime; otherwise the cast throws
        // ClassCastException before any write starts. The same callable serves update, with 1 in
        // place of 0.
        return CoroutinesRoom.execute(this.database, true, new TrackBatchWriteCallable(this, (DbGroup[]) records, 0), continuation);
    }

    @Override
    public Object update(final ItemRecord[] records, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new TrackBatchWriteCallable(this, (DbGroup[]) records, 1), continuation);
    }

    @Override
    public Object findByIds(long[] ids, Continuation continuation) {
        StringBuilder builder = new StringBuilder("SELECT * FROM item_group WHERE _id IN (");
        int length = ids.length;
        StringUtil.appendPlaceholders(builder, length);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), length);
        int index = 1;
        for (long id : ids) {
            query.bindLong(index, id);
            index++;
        }
        // The cancellation signal lets the running query be stopped when the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new TrackEntityCallable(this, query, 2), continuation);
    }

    @Override
    public Object findAll(Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new TrackEntityCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM item_group", 0), 5), continuation);
    }

    @Override
    public Object count(Continuation continuation) {
        // Resolves to the number of rows in item_group.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new CountOrRowsCallable(this, RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM item_group", 0), 0), continuation);
    }

    @Override
    public Object findByExternalIds(String[] externalIds, Continuation continuation) {
        StringBuilder builder = new StringBuilder("SELECT * FROM item_group WHERE external_id IN (");
        int length = externalIds.length;
        StringUtil.appendPlaceholders(builder, length);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), length);
        int index = 1;
        // External ids are bound as strings, one per placeholder, in array order.
        for (String externalId : externalIds) {
            query.bindString(index, externalId);
            index++;
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new TrackEntityCallable(this, query, 4), continuation);
    }

    @Override
    public Object deleteByIds(long[] ids, Continuation continuation) {
        // Runs in a transaction; the ids go to DeleteIdsCallable as an array rather than being
        // bound here.
        return CoroutinesRoom.execute(this.database, true, new DeleteIdsCallable(this.database, ids, 3), continuation);
    }

    @Override
    public Object findByTitle(String title, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM item_group WHERE title = ?", 1);
        query.bindString(1, title);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new TrackEntityCallable(this, query, 1), continuation);
    }

    @Override
    public Object findFirst(Continuation continuation) {
        // Ordering by _id with LIMIT 1 gives the row with the smallest _id, or nothing when the
        // table is empty.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new TrackEntityCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM item_group ORDER BY _id ASC LIMIT 1", 0), 0), continuation);
    }
}
