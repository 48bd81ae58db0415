/*
 * Interface with no members; implementing it only marks a type.
 */
package app.detail;

public interface ComponentMarker {
}
