/*
 * Backup operation kinds; LiveDataUpdater kind 0 receives these values.
 */
package app.backup;

public enum BackupAction {
    IDLE,
    CHECK_UPDATES,
    ADD,
    RESTORE,
    DELETE,
    REFRESH
}
