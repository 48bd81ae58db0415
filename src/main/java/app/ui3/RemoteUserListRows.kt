package app.ui3

import app.positions.RemoteUser
import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment

/** Shows the contact list's rows: the adapter holds [RemoteUserListData] rows, which the list's base takes as its items. */
@Suppress("UNCHECKED_CAST")
fun RemoteUserListFragment.submitItems(items: List<RemoteUserListData>) =
    submitItems(items as List<RemoteUser>)
