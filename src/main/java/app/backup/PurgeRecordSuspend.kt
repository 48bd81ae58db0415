package app.backup

internal class PurgeRecordSuspend(private val owner: BackupViewModel) : suspend () -> Boolean {
    // Any failure is reported as false instead of being thrown
    override suspend fun invoke(): Boolean =
        runCatching {
            val record = owner.syncService.createBackup()
            // A null record means nothing was created, so nothing is stored.
            if (record == null) {
                false
            } else {
                owner.repository.repository.createBackup(record)
                // The local file is deleted only after the repository stored the record; a throw
                // before this keeps it.
                record.file.delete()
                true
            }
        }.getOrDefault(false)
}
