/*
 * One listener class serves three callbacks, and each casts the owner to a different type. It
 * expects a BaseTrackFragment for the document picker result, a GroupIdCallback for the group
 * picker result, and a MyItemsListActivity for tab icons. An owner of the wrong type for the
 * callback in use throws ClassCastException.
 */
package app.base2

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener

import com.obrotia.maastokartat.sharing.ImportActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obrotia.maastokartat.item.list.MyItemsListActivity

class ImportResultListener(private val owner: Any) :
    ActivityResultCallback<ActivityResult>,
    FragmentResultListener, TabLayoutMediator.TabConfigurationStrategy {

    override fun onActivityResult(result: ActivityResult) {
        // Only a successful pick that carries a URI is forwarded, opened in ImportActivity as a
        // VIEW intent.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.also { uri ->
                // Perform operations on the document using its URI.
                val fragment = owner as BaseTrackFragment<*, *>
                val intent = Intent(fragment.activity, ImportActivity::class.java)
                intent.action = Intent.ACTION_VIEW
                intent.data = uri
                fragment.startActivity(intent)
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing or zero groupId means no group was picked, so the callback is not invoked.
        val groupId = bundle.getLong("groupId", 0).takeIf {
            it != 0L
        } ?: return
        (owner as GroupIdCallback)(groupId)
    }

    // The item lists' tabs show their icons
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position must be a valid index into tabIcons.
        tab.setIcon((owner as MyItemsListActivity).tabIcons[position])
    }
}
