package app.backup

/** The backup screen's operations on [BackupViewModel], as its continuations call them; their bodies are the suspend lambdas beside them. */
suspend fun <T> BackupViewModel.runOperation(operation: BackupOperation, block: suspend () -> T): T = withState(operation, block)

suspend fun BackupViewModel.addBackup(): Boolean = PurgeRecordSuspend(this)()

suspend fun BackupViewModel.checkUpdates(): String? = ResetStorageSuspend(this)() as String?

suspend fun BackupViewModel.restoreBackup(id: String): Boolean = DeleteFileSuspend(this, id)()

suspend fun BackupViewModel.deleteBackups(ids: List<String>): Boolean = ReplaceListSuspend(this, ArrayList(ids))() as Boolean

/** Drops a sign-in still waiting for its answer, so that the next [BackupViewModel.startSignIn] asks again. */
fun BackupViewModel.cancelActiveRequest() {
    val status = repository.repository.status
    if (status.value == InitState.INITIALIZING) {
        status.value = InitState.NOT_INITIALIZED
    }
}
