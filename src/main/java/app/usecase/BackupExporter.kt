package app.usecase

import app.backup2.BackupManager

/** The backup view model's "create backup" use case: [BackupManager] writes the ZIP of the database and the track files. */
typealias BackupExporter = BackupManager
