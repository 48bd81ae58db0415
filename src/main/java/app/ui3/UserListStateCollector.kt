/*
 * Feeds the view model's destinationFlow into a RemoteUserCollector of kind 2. Null values are
 * dropped, so the collector only receives present destinations.
 */
package app.ui3

import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment
import kotlinx.coroutines.flow.filterNotNull

class UserListStateCollector(private val fragment: RemoteUserListFragment) {
    suspend fun collect() {
        val viewModel = fragment.getViewModel()
        val collector = RemoteUserCollector(fragment, 2)
        val flow = viewModel.destinationFlow
        flow.filterNotNull().collect(collector)
    }
}
