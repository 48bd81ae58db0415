package app.backup

/** The backup view model's repository: [BackupViewModel2] holds the backup provider (Google Drive). */
typealias BackupRepository = BackupViewModel2
