/*
 * Four result constants, ordered by declaration for ordinal use.
 */
package app.track.selection;

public enum SelectResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
