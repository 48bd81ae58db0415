/*
 * Declares no members, so implementing it requires no methods.
 */
package app.track;

public interface Marker {
}
