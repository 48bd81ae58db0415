package app.backup

/** The backup screen's operations, as the continuations name them: the same states as [BackupAction]. */
typealias BackupOperation = BackupAction
