/*
 * Abstract place data access: lookups by external ids or by title plus timestamp are suspend
 * calls, while findById and observeSummaries return Flows.
 */
package app.data.db;

import common.DaoHolder;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

public abstract class PlaceDao implements DaoHolder<DbPlace> {
    public abstract Object findByExternalIds(String[] externalIds, Continuation continuation);
    public abstract Object findByTitleAndTimestamp(String title, long timestamp, Continuation continuation);
    public abstract Flow findById(long id);
    public abstract Flow observeSummaries();
}
