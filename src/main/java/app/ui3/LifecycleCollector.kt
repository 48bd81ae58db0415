package app.ui3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment

class LifecycleCollector(private val fragment: RemoteUserListFragment, private val view: View) {
    suspend fun collect() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = FragmentSetupCoroutine(
                fragment = fragment,
                view = view
            )
        )
    }
}
