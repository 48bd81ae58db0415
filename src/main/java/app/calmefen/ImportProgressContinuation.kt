/*
 * Shows a progress view in the menu item while performImport suspends, then removes it.
 */
package app.calmefen

import android.view.MenuItem
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.sharing.ImportActivity

internal class ImportProgressContinuation(

    private val menuItem: MenuItem,

    private val activity: ImportActivity

) {
    suspend fun run() {

        menuItem.apply {

            setActionView(R.layout.action_progress)

            activity.performImport()

            // Clearing the action view restores the item's normal look.
            actionView = null
        }
    }
}
