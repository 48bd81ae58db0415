/*
 * Reads the coordinate input form, checks it, and passes it to the view model, closing the
 * activity only when the update returns true. An empty title, or coordinates that fail to parse
 * while marked as changed, shows an alert and stops the save. Coordinates are sent only when the
 * saved state marks them as changed; otherwise null is passed.
 */
package app.coordinates

import android.app.AlertDialog
import com.obrotia.maastokartat.R
import item.Group
import app.model.Place
import ui.ActivityHelper

class SaveLocationAction(private val fragment: CoordinateInputFragment) {

    suspend fun save() {
        if (store()) {
            fragment.activity?.let { ActivityHelper.close(it) }
        }
    }

    private suspend fun store(): Boolean {
        val title = assertNotEmpty(R.string.no_title_error) ?: return false

        // A missing key counts as unchanged, because only an explicit true sets the flag.
        val fixedPosition = fragment.viewModel.savedStateHandle.get<Boolean>("coordinates_changed") == true
        val latLng = if (fixedPosition) fragment.getLatLng() ?: run {
            showAlert(R.string.invalid_latlng_error)
            return false
        } else null

        val viewModel = fragment.viewModel
        val description = fragment.descriptionView.text.toString()
        val selectedGroup = fragment.groupView.selectedItem as Group
        val groupId = selectedGroup.id
        val symbol = Place.symbols[fragment.symbolView.checkedItemPosition]
        val color = fragment.colorPickerController.selectedColor()
        val url = fragment.urlView.text.toString()

        return viewModel.updatePlace(
            PlaceEditData(
                title,
                description,
                groupId,
                symbol,
                color,
                url,
                latLng,
                null,
                false
            )
        )
    }

    /**
     * Returns the title text, or shows the given message and returns null, which store treats as a
     * reason to stop.
     */
    private fun assertNotEmpty(message: Int): String? {
        val title = fragment.titleView.text.toString()
        if (title.isEmpty()) {
            showAlert(message)
            return null
        }
        return title
    }

    private fun showAlert(message: Int) {
        val text = fragment.getString(message)
        AlertDialog.Builder(fragment.activity)
            .setMessage(text)
            .setPositiveButton(R.string.ok, fragment.dialogListener)
            .create()
            .show()
    }
}
