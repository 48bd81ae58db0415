package app.common;

import java.util.LinkedList;

import app.quavatec.SqliteQuavaTec;

/**
 * Thread-safe, size-bounded LRU cache of recently accessed items.
 * Automatically closes evicted items.
 */
public class RecentItems {
    private static final int CAP = 10;
    public final LinkedList<SqliteQuavaTec> items = new LinkedList<>();

    /** Adds or moves an item to the most-recent position and prunes if over capacity. */
    public final synchronized void addRecent(SqliteQuavaTec tileCache) {
        // Re-adding moves an item to the tail, keeping the head as the oldest. contains and remove
        // use equals and scan the list.
        if (items.contains(tileCache)) {
            items.remove(tileCache);
            items.add(tileCache);
        } else {
            items.add(tileCache);
        }
        // One add can exceed CAP by only one, so a single eviction suffices. The evicted item's
        // database is closed.
        if (items.size() > CAP) {
            SqliteQuavaTec oldest = items.remove(0);
            oldest.closeDatabase();
        }
    }

    /** Removes an item and closes its underlying storage. */
    public final synchronized void removeAndRelease(SqliteQuavaTec tileCache) {
        items.remove(tileCache);
        tileCache.closeDatabase();
    }

    /** Removes an item without closing it. */
    public final synchronized void removeItem(SqliteQuavaTec tileCache) {
        // The caller keeps ownership and must close the item itself.
        items.remove(tileCache);
    }
}
