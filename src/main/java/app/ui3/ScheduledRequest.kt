/*
 * Asks the view model's repository to update an item, passing the given millisecond value and a
 * FieldUpdater built from the enabled flag.
 */
package app.ui3

import app.data.FieldUpdater

class ScheduledRequest(
    private val viewModel: RemoteUserListViewModel,
    private val timeoutMillis: Long,
    private val enabled: Boolean,
) {
    suspend fun run() {
        viewModel.remoteUserRepository.updateItem(
            timeoutMillis,
            FieldUpdater(0, enabled)
        )
    }
}
