package app.usecase

import app.backup2.DatabaseBackupManager

/** The backup view model's "restore backup" use case: [DatabaseBackupManager] restores a backup ZIP. */
typealias BackupImporter = DatabaseBackupManager
