/*
 * Map from string keys to TileFlow objects that holds the values only weakly, so the garbage
 * collector can drop a value while its key stays in the backing HashMap. Each value is wrapped in
 * a WeakValue. purgeCleared removes entries whose referent is gone. It runs after put, putAll and
 * remove, and before size and isEmpty. Reads such as get, containsKey, containsValue, entrySet and
 * values check liveness per entry instead of purging, and keySet exposes the backing keys
 * directly.
 */
package app.cache;

import app.tiles.TileFlow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WeakCache implements Map<String, TileFlow> {

    public final HashMap<String, WeakValue> map;
    public final Object lock = new Object() {
    };

    public WeakCache() {
        this.map = new HashMap<>();
    }

    public final void purgeCleared() {
        // Deleting through the iterator is what allows removal during the scan without a
        // ConcurrentModificationException.
        Iterator it = ((Set) this.map.entrySet()).iterator();
        while (it.hasNext()) {
            if (((WeakValue) ((Entry) it.next()).getValue()).isCleared()) {
                it.remove();
            }
        }
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean containsKey(Object key) {
        HashMap hashMap = this.map;
        if (hashMap.containsKey(key)) {
            WeakValue weakValue = (WeakValue) hashMap.get(key);
            // A key whose value has been collected counts as absent, even though the backing map
            // still holds it.
            if ((weakValue != null ? (TileFlow) weakValue.get() : null) != null) {
                return true;
            }
        }
        return false;
    }

    public final boolean containsValue(Object value) {
        HashMap hashMap = this.map;

        Iterator it = hashMap.values().iterator();
        while (it.hasNext()) {
            WeakValue weakValue = (WeakValue) it.next();
            // WeakValue.matches compares a() by reference, not by TileFlow equality.
            if (weakValue.matches(value)) {
                return true;
            }
        }

        return false;
    }

    public final Set<Entry<String, TileFlow>> entrySet() {
        HashSet entries = new HashSet();
        HashMap hashMap = this.map;

        for (Object item : hashMap.entrySet()) {
            Entry entry = (Entry) item;
            WeakValue weakValue = (WeakValue) entry.getValue();
            if (!weakValue.isCleared()) {
                // Each returned entry gets a fresh WeakValue, and the set is a snapshot, so
                // changing it does not change the cache.
                entries.add(new CacheEntry((String) entry.getKey(), new WeakValue((TileFlow) weakValue.get())));
            }
        }
        return entries;
    }

    public final TileFlow get(Object key) {
        WeakValue weakValue = (WeakValue) this.map.get(key);
        // Returns null both for a missing key and for a key whose value was collected. Nothing is
        // purged here.
        return weakValue != null ? (TileFlow) weakValue.get() : null;
    }

    public final boolean isEmpty() {
        this.purgeCleared();
        return this.map.isEmpty();
    }

    public final Set<String> keySet() {
        // This is the live backing key set, so it can list keys whose values are already gone, and
        // removing from it removes from the cache.
        return this.map.keySet();
    }

    public final TileFlow put(String key, TileFlow value) {
        HashMap hashMap = this.map;
        // Returns the value just stored rather than the one it replaced.
        hashMap.put(key, new WeakValue(value));
        this.purgeCleared();
        return value;
    }

    public final void putAll(Map<? extends String, ? extends TileFlow> from) {
        for (Entry<? extends String, ? extends TileFlow> entry : from.entrySet()) {
            HashMap hashMap = this.map;
            TileFlow value = (TileFlow) entry.getValue();
            hashMap.put(entry.getKey(), new WeakValue(value));
            // The purge runs after every inserted entry, scanning the whole map each time.
            this.purgeCleared();
        }
    }

    public final TileFlow remove(Object key) {
        WeakValue weakValue = (WeakValue) this.map.remove(key);
        this.purgeCleared();
        // A removed entry whose value was already collected also yields null.
        return weakValue != null ? (TileFlow) weakValue.get() : null;
    }

    public final int size() {
        // Purging first keeps collected values out of the count.
        this.purgeCleared();
        return this.map.size();
    }

    public final Collection<TileFlow> values() {
        ArrayList list = new ArrayList();
        Iterator it = this.map.values().iterator();

        while (it.hasNext()) {
            WeakValue element = (WeakValue) it.next();
            // Cleared references are skipped, so the list holds only values still live at the time
            // of the scan.
            if (!element.isCleared()) {
                list.add((TileFlow) element.get());
            }
        }

        return list;
    }
}
