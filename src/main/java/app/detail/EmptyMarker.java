/*
 * Member-less interface; a type implementing it gains no behavior.
 */
package app.detail;

public interface EmptyMarker {
}
