package app.ui3

import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment

class UserListStateCollector(private val fragment: RemoteUserListFragment) {
    suspend fun collect() {
        val viewModel = fragment.getViewModel()
        val collector = RemoteUserCollector(fragment, 2)
        val flow = viewModel.destinationFlow
        val state = kotlin.jvm.internal.I_2()
        flow.collect(MapFlowCollector(state, collector, 16))
    }
}
