package app.collect;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

// Builds the unmodifiable set of a multibinding (the map providers of ServiceProvider case 13), in the given order.
public final class ItemSet {
    private ItemSet() {
    }

    @SafeVarargs
    public static <T> Set<T> construct(int expectedSize, T... items) {
        Set<T> set = new LinkedHashSet<>(expectedSize);
        Collections.addAll(set, items);
        return Collections.unmodifiableSet(set);
    }
}
