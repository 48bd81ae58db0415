package app.data.db;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import app.inject.DeletedIdsEmitter;
import app.inject.UpdatedItemsEmitter;
import app.items.ItemRecord;
import app.items.ItemsContinuation;
import app.persistence.generated.InsertAdapter;
import app.persistence.generated.UpdateAdapter;
import app.tasks.DeleteIdsCallable;
import c2.G;
import c2.k_2;
import c6.s_2;
import ca.A_2;
import u9.g0_2;

public final class PlaceDaoImpl extends PlaceDao {
    public final AppDatabase_Impl database;
    public final UpdateAdapter deletionAdapter;
    public final InsertAdapter insertionAdapter;

    public PlaceDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertionAdapter = new InsertAdapter(appDatabase_Impl, 3);
        this.deletionAdapter = new UpdateAdapter(appDatabase_Impl, 3);
    }

    @Override
    public final g0_2 observeAll() {
        return k_2.a(this.database, new String[]{"place"}, new PlaceCursorCallable(this, G.g(0, "SELECT * FROM place"), 6));
    }

    @Override
    public final Object findByIds(long[] ids, ItemsContinuation continuation) {
        StringBuilder newBuilder = A.e_2.G("SELECT * FROM place WHERE _id IN (");
        int length = ids.length;
        s_2.t(length, newBuilder);
        newBuilder.append(")");
        G acquire = G.g(length, newBuilder.toString());
        int i = 1;
        for (long id : ids) {
            acquire.p(id, i);
            i++;
        }
        return k_2.b(this.database, A_2.y(), new PlaceCursorCallable(this, acquire, 2), continuation);
    }

    @Override
    public final Object deleteByIds(long[] ids, DeletedIdsEmitter deletedIdsEmitter) {
        return k_2.c(this.database, new DeleteIdsCallable(this, ids, 4), deletedIdsEmitter);
    }

    @Override
    public final Object findAll(W8.e_2 continuation) {
        return k_2.b(this.database, A_2.y(), new PlaceCursorCallable(this, G.g(0, "SELECT * FROM place"), 5), continuation);
    }

    @Override
    public final Object countPlaces(Y8.c_2 continuation) {
        return k_2.b(this.database, A_2.y(), new ItemGroupQueryCallable(this, G.g(0, "SELECT COUNT(_id) FROM place"), 0), continuation);
    }

    @Override
    public final Object insert(ItemRecord[] records, W8.e_2 continuation) {
        return k_2.c(this.database, new PlaceWriteCallable(this, (DbPlace[]) records, 0), continuation);
    }

    @Override
    public final g0_2 observeByIds(long... ids) {
        StringBuilder newBuilder = A.e_2.G("SELECT * FROM place WHERE _id IN (");
        int length = ids.length;
        s_2.t(length, newBuilder);
        newBuilder.append(")");
        G acquire = G.g(length, newBuilder.toString());
        int i = 1;
        for (long id : ids) {
            acquire.p(id, i);
            i++;
        }
        return k_2.a(this.database, new String[]{"place"}, new PlaceCursorCallable(this, acquire, 3));
    }

    @Override
    public final Object update(ItemRecord[] records, UpdatedItemsEmitter updatedItemsEmitter) {
        return k_2.c(this.database, new PlaceWriteCallable(this, (DbPlace[]) records, 1), updatedItemsEmitter);
    }

    @Override
    public final Object findByExternalIds(String[] externalIds, app.backup2.Continuation continuation) {
        StringBuilder newBuilder = A.e_2.G("SELECT * FROM place WHERE external_id IN (");
        int length = externalIds.length;
        s_2.t(length, newBuilder);
        newBuilder.append(")");
        G acquire = G.g(length, newBuilder.toString());
        int i = 1;
        for (String externalId : externalIds) {
            acquire.j(i, externalId);
            i++;
        }
        return k_2.b(this.database, A_2.y(), new PlaceCursorCallable(this, acquire, 4), continuation);
    }

    @Override
    public final Object findByTitleAndId(String title, long timestamp, W8.e_2 continuation) {
        G acquire = G.g(2, "SELECT * FROM place WHERE title = ? AND timestamp = ?");
        acquire.j(1, title);
        acquire.p(timestamp, 2);
        return k_2.b(this.database, A_2.y(), new PlaceCursorCallable(this, acquire, 0), continuation);
    }

    @Override
    public final g0_2 findById(long id) {
        G acquire = G.g(1, "\n        SELECT p._id AS id, p.title, p.symbol, p.timestamp, g.title AS groupName, p.color, p.latitude, p.longitude\n        FROM place p\n        INNER JOIN item_group g ON p.group_id = g._id\n        WHERE p._id = ?\n        ");
        acquire.p(id, 1);
        return k_2.a(this.database, new String[]{"place", "item_group"}, new PlaceCursorCallable(this, acquire, 1));
    }

    @Override
    public final g0_2 observeSummaries() {
        return k_2.a(this.database, new String[]{"place", "item_group"}, new ItemGroupQueryCallable(this, G.g(0, "\n        SELECT p._id AS id, p.title, p.symbol, p.timestamp, g.title AS groupName, p.color, p.latitude, p.longitude\n        FROM place p\n        INNER JOIN item_group g ON p.group_id = g._id\n        WHERE g.visible = 1\n        "), 1));
    }
}
