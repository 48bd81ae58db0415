/*
 * Empty interface: implementers gain a type but owe no methods.
 */
package app.track;

public interface TrackMarker {
}
