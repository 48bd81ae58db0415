/*
 * Wraps one TreeMap with no comparator, so keys must be mutually Comparable.
 */
package app.model2;

import java.util.TreeMap;

public class SortedIndex {

    public final TreeMap entries = new TreeMap<>();
}
