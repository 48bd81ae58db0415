/*
 * Returns the repository's hasNoBackupFile answer for the given items, typed as Any?.
 */
package app.backup

internal class ReplaceListSuspend(
    private val owner: BackupViewModel,
    private val items: ArrayList<String>
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        owner.repository.repository.hasNoBackupFile(items)
}
