/*
 * Feeds the edit fragment's UI state flow to a MenuRefreshCollector and suspends until collection
 * ends.
 */
package app.edit

import com.obrotia.maastokartat.remotes.edit.MenuRefreshCollector
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditFragment

suspend fun RemoteUserEditFragment.collectScreenState() {
    viewModel.uiStateFlow.collect(MenuRefreshCollector(this))

}
