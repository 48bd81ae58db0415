/*
 * A mutable holder pairing a list of locations with a separate int counter.
 */
package app.track;

import java.util.ArrayList;

public final class ItemBuffer {
    public int count;
    public final ArrayList<android.location.Location> items = new ArrayList<>();
}
