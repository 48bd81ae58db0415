/*
 * Feeds the view model's uiState into a RemoteUserCollector of kind 1. The call suspends until the
 * flow completes or the coroutine is cancelled.
 */
package app.ui3

import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment

class UserListCollector(private val fragment: RemoteUserListFragment) {
    suspend fun collect() {
        fragment.getViewModel().uiState.collect(
            RemoteUserCollector(
                fragment = fragment,
                kind = 1
            )
        )
    }
}
