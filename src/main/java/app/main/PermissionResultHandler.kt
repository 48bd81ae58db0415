/*
 * Permission-request callback that clears the fragment's askingPermissions flag, then launches
 * DelayedContextNotifier in the fragment's lifecycle scope, which is cancelled when that lifecycle
 * ends.
 */
package app.main

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.obrotia.maastokartat.main.MainFragment
import kotlinx.coroutines.launch

class PermissionResultHandler(val fragment: MainFragment) :
    ActivityResultCallback<Map<String, Boolean>>, U3.d_2 {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val fragment = this.fragment
        fragment.askingPermissions = false
        fragment.lifecycleScope.launch(block = DelayedContextNotifier(fragment))
    }
}
