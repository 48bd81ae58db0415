package app.data.db;

import java.util.concurrent.Callable;

import c2.B_2;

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
                B_2 database = this.dao.database;
                database.b();
                try {
                    Long[] ids = this.dao.insertionAdapter.insertAndReturnIdsArray(this.places);
                    database.n();
                    return ids;
                } finally {
                    database.k();
                }
            }
            default: {
                B_2 database = this.dao.database;
                database.b();
                try {
                    this.dao.deletionAdapter.handleMultiple(this.places);
                    database.n();
                    return S8.P_2.a;
                } finally {
                    database.k();
                }
            }
        }
    }
}
