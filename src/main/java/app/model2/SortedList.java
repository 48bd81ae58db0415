/*
 * Keeps a raw list that getSorted sorts in natural order the first time it is read.
 */
package app.model2;

import java.util.ArrayList;
import java.util.Collections;

public class SortedList {

    public final ArrayList items = new ArrayList();

    /**
     * Once true it stays true, so items added after the first getSorted call come back in the
     * order they were added.
     */
    public boolean sorted = false;

    // Sorts the items on first access only.
    public final ArrayList getSorted() {
        if (!this.sorted) {
            // The elements must be mutually Comparable, or the sort throws ClassCastException.
            Collections.sort(this.items);
            this.sorted = true;
        }
        return this.items;
    }
}
