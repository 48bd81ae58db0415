package com.obrotia.maastokartat.backup

import app.backup.BackupInfo
import app.backup.BackupListAdapter
import app.backup.addBackupContinuation
import app.backup.deleteBackupsContinuation
import app.backup.restoreBackupContinuation

/** The backup list's first selected backup. */
internal fun BackupListAdapter.getFirstSelectedItem(): BackupInfo? = getSelectedItem() as BackupInfo?

internal suspend fun addBackup(activity: BackupActivity) = activity.addBackupContinuation()

internal suspend fun restoreBackup(activity: BackupActivity, backup: BackupInfo) = activity.restoreBackupContinuation(backup)

internal suspend fun BackupActivity.deleteBackupsSuspend(items: List<BackupInfo>) = deleteBackupsContinuation(items)
