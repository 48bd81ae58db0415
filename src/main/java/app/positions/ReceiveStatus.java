/*
 * Three states: nothing received, received but old, or received and fresh.
 */
package app.positions;

public enum ReceiveStatus {
    NOT_RECEIVED,
    RECEIVED_BUT_OLD,
    RECEIVED_AND_FRESH
}
