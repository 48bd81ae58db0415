/*
 * Flow collector whose kind, fixed at construction, picks how each value updates the list
 * fragment: 0 toggles the no-connection notice, 1 submits list items, any other kind refreshes the
 * options menu.
 */
package app.ui3

import android.view.View
import android.widget.TextView
import app.destination.LocationEvent
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment
import kotlinx.coroutines.flow.FlowCollector

class RemoteUserCollector(
    val fragment: RemoteUserListFragment,
    val kind: Int
)  : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Toggle the no-connection notice
                val isVisible = value as Boolean
                fragment.noConnectionContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            1 -> {
                val data = value as List<RemoteUserListData>
                fragment.submitItems(data)
                // Update text
                (fragment.emptyView as? TextView)?.apply {
                    text = fragment.getString(R.string.no_remote_users)
                }
            }
            else -> {
                // Any other kind expects a LocationEvent and throws on anything else; without an
                // activity the menu refresh is skipped.
                value as LocationEvent
                (fragment.getActivity())?.invalidateOptionsMenu()
            }
        }

    }
}
