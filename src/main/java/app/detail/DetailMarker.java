/*
 * Empty interface with no members; implementing it adds only the type.
 */
package app.detail;

public interface DetailMarker {
}
