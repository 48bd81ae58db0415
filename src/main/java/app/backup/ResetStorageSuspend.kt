package app.backup

internal class ResetStorageSuspend(private val owner: BackupViewModel) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Fails with a NullPointerException when no drive service is set
        owner.repository.repository.driveService!!
        // Returns nothing useful; the call only checks that a drive service exists.
        return null
    }
}
