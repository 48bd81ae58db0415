/*
 * Feeds positionStatus into RemoteUserCollector kind 0, which toggles the no-connection notice.
 */
package app.ui3

import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment

suspend fun RemoteUserListFragment.collectUiState() {
    with(viewModel) {
        positionStatus.collect(
            RemoteUserCollector(this@collectUiState, 0)
        )
    }
}
