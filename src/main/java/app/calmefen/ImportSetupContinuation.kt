/*
 * Fills the import screen's pickers once the view model has groups. It waits for the first
 * non-empty group list and shows it sorted in the group view. It then builds an icon adapter and a
 * color picker controller for places and another pair for tracks, storing each on the activity.
 * Each controller reads its adapter back from the activity field set just before it, so that order
 * must hold.
 */
package app.calmefen

import android.os.Bundle
import android.widget.ArrayAdapter
import app.events.Event
import app.model.Place
import app.picker.ColorPickerController
import app.picker.IconAdapter
import com.obrotia.maastokartat.sharing.ImportActivity
import kotlinx.coroutines.flow.first

internal class ImportSetupContinuation(

    private val activity: ImportActivity,

    private val context: ImportActivity,

    private val savedInstanceState: Bundle?

) {
    suspend fun run() {

        // first suspends until a non-empty list arrives, and nothing below runs before then.
        val list = activity.viewModel.groups.first { groups -> groups.isNotEmpty() }

        val groupAdapter = ArrayAdapter(context, 2131558531, list)
        // Sorting by toString is case-sensitive, so "Zoo" comes before "apple".
        groupAdapter.sort { o1, o2 -> o1.toString().compareTo(o2.toString()) }
        activity.groupView.adapter = groupAdapter

        IconAdapter(Place.icons, context).apply {

            activity.placeIconAdapter = this

            activity.placeIconView.adapter = this

            activity.placeColorPickerController = ColorPickerController(context,

                savedInstanceState, Place.colors, Place.defaultColor, activity.uiStatePrefs,

                activity.placeIconAdapter, activity.findViewById(2131362385))
        }

        IconAdapter(Event.icons, context).apply {

            activity.trackIconAdapter = this

            activity.trackIconView.adapter = this

            activity.trackColorPickerController = ColorPickerController(context,

                savedInstanceState, Event.colors, Event.defaultColor, activity.uiStatePrefs,

                activity.trackIconAdapter, activity.findViewById(2131362655))
        }

        // Only on a fresh start, so selections restored after recreation are left alone.
        if (savedInstanceState == null) {
            // Initially, set the first icon selected
            activity.placeIconView.setItemChecked(0, true)
            activity.trackIconView.setItemChecked(0, true)
        }
    }
}
