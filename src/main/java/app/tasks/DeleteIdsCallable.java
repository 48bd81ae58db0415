package app.tasks;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** The `DELETE FROM <table> WHERE _id IN (...)` of the item DAOs: 1 user, 2 saved_area, 3 item_group, 4 place, otherwise track. */
public final class DeleteIdsCallable implements Callable<Unit> {
    public final RoomDatabase database;
    public final long[] ids;
    public final int table;

    public DeleteIdsCallable(RoomDatabase database, long[] ids, int table) {
        this.database = database;
        this.ids = ids;
        this.table = table;
    }

    private String tableName() {
        switch (table) {
            case 1: return "user";
            case 2: return "saved_area";
            case 3: return "item_group";
            case 4: return "place";
            default: return "track";
        }
    }

    @Override
    public Unit call() {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM ").append(tableName()).append(" WHERE _id IN (");
        StringUtil.appendPlaceholders(builder, ids.length);
        builder.append(")");
        SupportSQLiteStatement statement = database.compileStatement(builder.toString());
        int index = 1;
        for (long id : ids) {
            statement.bindLong(index, id);
            index++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
