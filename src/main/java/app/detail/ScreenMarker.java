/*
 * Declares an interface with no members, usable only as a type tag.
 */
package app.detail;

public interface ScreenMarker {
}
