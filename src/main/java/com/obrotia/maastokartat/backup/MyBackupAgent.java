/*
 * Backup agent that backs up and restores two shared-preference files together under the single
 * helper key shared_prefs.
 */
package com.obrotia.maastokartat.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/**
 * Handles backups of shared preferences.
 */
public final class MyBackupAgent extends BackupAgentHelper {

    @Override
    public final void onCreate() {
        super.onCreate();
        addHelper("shared_prefs", new SharedPreferencesBackupHelper(this, "com.obrotia.maastokartat_preferences", "ui_state_prefs"));
    }
}
