/*
 * Removes the final element of a raw ArrayList; an empty list throws NoSuchElementException.
 */
package app.track;

import java.util.ArrayList;

public abstract class ArrayListUtils {
    public static void removeLastElement(ArrayList arrayList) {
        arrayList.removeLast();
    }
}
