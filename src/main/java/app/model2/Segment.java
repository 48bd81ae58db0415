/*
 * Adds a style and a SortedList layout to the enabled flag. Both start null.
 */
package app.model2;

import app.style.Style;

public final class Segment extends Flagged {

    public Style style;

    public SortedList layout;
}
