/*
 * Accuracy grades for compass readings; compass state starts at UNKNOWN.
 */
package app.compass;

public enum AccuracyLevel {
    HIGH,
    MEDIUM,
    LOW,
    UNRELIABLE,
    UNKNOWN
}
