/*
 * Repository setup stages; BackupStateObserver dims the list for the last two.
 */
package app.backup;

public enum InitState {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED
}
