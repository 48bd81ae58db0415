/*
 * Posts the repository's backup list to the owner's pendingEvents when invoked.
 */
package app.backup

internal class PostValueSuspend(private val owner: BackupViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.pendingEvents.postValue(
            owner.repository.repository.listBackups()
        )
    }
}
