/*
 * Function value whose kind picks how to handle a result from the backup activity: either a flag
 * that may start the update check, or a new backup list.
 */
package app.backup

import androidx.lifecycle.viewModelScope
import com.obrotia.maastokartat.backup.BackupActivity
import kotlinx.coroutines.launch

class BackupActivityCallback(private val activity: BackupActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                if (data as Boolean) {
                    // Runs in the view model's scope, so the check is tied to the view model's
                    // lifetime.
                    activity.viewModel.viewModelScope.launch { activity.checkUpdatesContinuation() }
                }
            }
            else -> {
                val data = data as List<BackupInfo>
                val adapter = activity.backupAdapter
                // The list is swapped as a whole, which is why every row is then marked changed.
                adapter.items = data
                adapter.notifyDataSetChanged()
            }
        }
    }
}
