package app.data.db;

import backup.ExternalIdsContinuation;
import c2.G;
import c2.k_2;
import c6.s_2;
import ca.A_2;
import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;
import common.ItemRecord;
import common.LookupContinuation;
import app.persistence.generated.InsertAdapter;
import app.persistence.generated.UpdateAdapter;
import app.inject.DeletedIdsEmitter;
import app.inject.UpdatedItemsEmitter;
import tasks.IdArrayCallable;
import u9.g0_2;
import W8.e_2;
import Y8.c_2;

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
    public g0_2 observeSummaries() {
        return k_2.a(this.database, new String[]{"item_group", "place", "track"}, new ItemGroupStatsCallable(this, G.g(0, "\n        SELECT \n            g._id AS id, \n            g.title, \n            g.visible, \n            COALESCE(p.placeCount, 0) AS placeCount, \n            COALESCE(t.trackCount, 0) AS trackCount\n        FROM \n            item_group g\n        LEFT JOIN \n            (SELECT group_id, COUNT(_id) AS placeCount FROM place GROUP BY group_id) p ON g._id = p.group_id\n        LEFT JOIN \n            (SELECT group_id, COUNT(_id) AS trackCount FROM track GROUP BY group_id) t ON g._id = t.group_id\n        ORDER BY \n            g.title ASC;\n        "), 1));
    }

    @Override
    public g0_2 observeAll() {
        return k_2.a(this.database, new String[]{"item_group"}, new ItemGroupQueryCallable(this, G.g(0, "SELECT * FROM item_group"), 6));
    }

    @Override
    public g0_2 observeByIds(long... ids) {
        StringBuilder builder = A.e_2.G("SELECT * FROM item_group WHERE _id IN (");
        int length = ids.length;
        s_2.t(length, builder);
        builder.append(")");
        G query = G.g(length, builder.toString());
        int index = 1;
        for (long id : ids) {
            query.p(id, index);
            index++;
        }
        return k_2.a(this.database, new String[]{"item_group"}, new ItemGroupQueryCallable(this, query, 3));
    }

    @Override
    public Object insertAll(final ItemRecord[] records, e_2 continuation) {
        return k_2.c(this.database, new EventWriteCallable(this, (ItemGroup[]) records, 0), continuation);
    }

    @Override
    public Object updateAll(final ItemRecord[] records, UpdatedItemsEmitter continuation) {
        return k_2.c(this.database, new EventWriteCallable(this, (ItemGroup[]) records, 1), continuation);
    }

    @Override
    public Object findByIds(long[] ids, LookupContinuation continuation) {
        StringBuilder builder = A.e_2.G("SELECT * FROM item_group WHERE _id IN (");
        int length = ids.length;
        s_2.t(length, builder);
        builder.append(")");
        G query = G.g(length, builder.toString());
        int index = 1;
        for (long id : ids) {
            query.p(id, index);
            index++;
        }
        return k_2.b(this.database, A_2.y(), new ItemGroupQueryCallable(this, query, 2), continuation);
    }

    @Override
    public Object loadAll(e_2 continuation) {
        return k_2.b(this.database, A_2.y(), new ItemGroupQueryCallable(this, G.g(0, "SELECT * FROM item_group"), 5), continuation);
    }

    @Override
    public Object count(c_2 continuation) {
        return k_2.b(this.database, A_2.y(), new ItemGroupStatsCallable(this, G.g(0, "SELECT COUNT(_id) FROM item_group"), 0), continuation);
    }

    @Override
    public Object findByExternalIds(String[] externalIds, ExternalIdsContinuation continuation) {
        StringBuilder builder = A.e_2.G("SELECT * FROM item_group WHERE external_id IN (");
        int length = externalIds.length;
        s_2.t(length, builder);
        builder.append(")");
        G query = G.g(length, builder.toString());
        int index = 1;
        for (String externalId : externalIds) {
            query.j(index, externalId);
            index++;
        }
        return k_2.b(this.database, A_2.y(), new ItemGroupQueryCallable(this, query, 4), continuation);
    }

    @Override
    public Object deleteByIds(long[] ids, DeletedIdsEmitter continuation) {
        return k_2.c(this.database, new IdArrayCallable(this, ids, 3), continuation);
    }

    @Override
    public Object findByTitle(String title, e_2 continuation) {
        G query = G.g(1, "SELECT * FROM item_group WHERE title = ?");
        query.j(1, title);
        return k_2.b(this.database, A_2.y(), new ItemGroupQueryCallable(this, query, 1), continuation);
    }

    @Override
    public Object findFirst(c_2 continuation) {
        return k_2.b(this.database, A_2.y(), new ItemGroupQueryCallable(this, G.g(0, "SELECT * FROM item_group ORDER BY _id ASC LIMIT 1"), 0), continuation);
    }
}
