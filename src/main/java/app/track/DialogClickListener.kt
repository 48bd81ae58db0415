package app.track

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailActivity
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailFragment
import kotlinx.coroutines.launch

/** The answer to a confirmation dialog; [kind] 2: deleting the contact of a [RemoteUserDetailFragment] ([target]). */
class DialogClickListener(private val kind: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which != DialogInterface.BUTTON_POSITIVE) return
        when (kind) {
            2 -> with(target as RemoteUserDetailFragment) {
                val user = viewModel.remoteUser.value ?: return
                // Only the contact's own screen closes; where the detail is embedded, the host stays
                val activity = activity as? RemoteUserDetailActivity
                viewModel.viewModelScope.launch {
                    viewModel.remoteUserRepository.emitDeletedItem(user)
                    activity?.finish()
                }
            }
        }
    }
}
