/*
 * Base that holds two hash sets and a SortedIndex. Each instance gets its own, and none of them is
 * ever reassigned.
 */
package app.model2;

import java.util.HashSet;

public abstract class Registry {

    public final HashSet keys = new HashSet<>();

    public final HashSet active = new HashSet<>();
    public final SortedIndex index = new SortedIndex();
}
