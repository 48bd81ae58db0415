package app.backup

internal class DeleteFileSuspend(
    private val manager: BackupViewModel,
    private val path: String
) : suspend () -> Boolean {
    // Any failure is reported as false instead of being thrown
    override suspend fun invoke(): Boolean =
        runCatching {
            val file = manager.repository.repository.getBackupFile(path)
            // Returns the restore result for the file found at path, unchanged.
            manager.backupRestorer.restoreFromArchive(file)
        }.getOrDefault(false)
}
