package app.data.db;

import java.util.concurrent.Callable;

import c2.B_2;
import S8.P_2;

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
        P_2 unit = P_2.a;
        switch (this.taskType) {
            case 0:
                TrackDaoImpl impl = this.dao;
                B_2 roomDb = impl.__db;
                roomDb.b();
                try {
                    Long[] ids = impl.__insertionAdapterOfDbTrack.d(this.entities);
                    roomDb.n();
                    return ids;
                } finally {
                    roomDb.k();
                }
            default:
                TrackDaoImpl impl2 = this.dao;
                B_2 roomDb2 = impl2.__db;
                roomDb2.b();
                try {
                    impl2.__deletionAdapterOfDbTrack.c(this.entities);
                    roomDb2.n();
                    return unit;
                } finally {
                    roomDb2.k();
                }
        }
    }
}
