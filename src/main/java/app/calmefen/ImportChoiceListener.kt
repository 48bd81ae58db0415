/*
 * Handles a press on the import dialog. When at least one place or track was imported, it picks
 * the item-list tab and opens the item list, and in every case it then finishes the import
 * activity.
 */
package app.calmefen

import android.content.DialogInterface
import android.content.Intent
import com.obrotia.maastokartat.item.list.MyItemsListActivity
import com.obrotia.maastokartat.sharing.ImportActivity

internal class ImportChoiceListener(
    private val placeCount: Int,
    private val trackCount: Int,
    private val activity: ImportActivity
): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        if (placeCount + trackCount > 0) {
            // Switch to the appropriate tab
           activity.uiStatePrefs.activeMapItemListTab = when {

               // Ties go to tab 0: 2 places and 2 tracks select tab 0, while 1 place and 3 tracks
               // select tab 1.
               placeCount >= trackCount -> 0

               else -> 1
           }
            val intent = Intent(activity, MyItemsListActivity::class.java)
            // CLEAR_TOP reuses a list activity already in the task and drops whatever is above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
        activity.finish()
    }
}
