/*
 * Adds an array of PathPart segments to the enabled flag. The array starts null.
 */
package app.model2;

import app.paths.PathPart;

public class SegmentGroup extends Flagged {

    public PathPart[] segments;
}
