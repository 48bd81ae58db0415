package app.data.db;

import backup.ExternalIdsContinuation;
import common.DaoHolder;
import u9.g0_2;
import W8.e_2;

public abstract class PlaceDao implements DaoHolder {
    public abstract Object findByExternalIds(String[] externalIds, ExternalIdsContinuation continuation);
    public abstract Object findByTitleAndId(String title, long id, e_2 continuation);
    public abstract g0_2 findById(long id);
    public abstract g0_2 observeSummaries();
}
