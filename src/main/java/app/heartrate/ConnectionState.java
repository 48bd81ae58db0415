/*
 * Connection states; the service's initial state is NOT_CONNECTED or DISABLED.
 */
package app.heartrate;

public enum ConnectionState {
    DISABLED,
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECTING_FAILED,
    CONNECTION_LOST
}
