/*
 * Binds the track edit form once its data is ready. It suspends until the view model offers a
 * non-empty group list, then sorts and attaches the group list. It also attaches the symbol grid,
 * reads the first track state and sets a title for new items. A ColorPicker is built that restores
 * its own selection from the saved bundle. Field values are filled in only on first creation, so a
 * recreated fragment keeps the user's edits.
 */
package app.coordinates

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import app.callbacks.ComparatorCallback
import app.events.Event
import app.calmefen.CalmeFenComparator
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.edit.TrackEditFragment
import kotlinx.coroutines.flow.first
import java.text.SimpleDateFormat
import java.util.Locale

internal suspend fun editFormBindCoroutine(editor: TrackEditFragment, view: View, savedState: Bundle?) {
    val viewModel = editor.viewModel
    // Empty emissions are skipped, so the form is never bound to an empty group list.
    val groupList = viewModel.uiState.first { it.isNotEmpty() }
    val groupAdapter = ArrayAdapter(view.context, R.layout.grid_item_history_group, groupList)
    editor.groupAdapter = groupAdapter
    // The adapter is sorted in place before it is attached to the view.
    groupAdapter.sort(ComparatorCallback(4, CalmeFenComparator(2)))
    editor.groupView.adapter = groupAdapter
    val symbolAdapter = SymbolAdapter(Event.symbols, editor.activity)
    editor.symbolAdapter = symbolAdapter
    editor.symbolView.adapter = symbolAdapter
    val trackEditState = viewModel.trackFlowHolder.first()
    val destinationType = trackEditState.type
    // Type 2 selects the add-track title, and any other type the add-waypoint title. Existing
    // items keep their current title.
    if (trackEditState.isNew) {
        editor.activity?.setTitle(
            if (destinationType == 2) R.string.title_fragment_track_add_track else R.string.title_fragment_track_add_waypoint
        )
    }
    val colorPicker = ColorPicker(
        editor.requireActivity(),
        savedState,
        Event.colors,
        trackEditState.color,
        editor.uiStatePreferences,
        editor.symbolAdapter,
        view
    )
    editor.colorPickerController = colorPicker
    // Fill the form only on first creation; a restored state keeps the user's input.
    if (savedState == null) {
        editor.symbolAdapter.setSelectedColor(trackEditState.color)
        // A blank title falls back to a generated "<type> <date>" title, if a timestamp is known.
        editor.titleView.text = trackEditState.title.takeIf { it.isNotBlank() } ?: trackEditState.timestamp?.let {
            val dateFormat = SimpleDateFormat(
                editor.titleView.context.getString(R.string.track_default_title_date_format),
                Locale.getDefault()
            )
            val typeLabel = editor.titleView.context.getString(
                if (destinationType == 2) R.string.track_default_title_prefix_route else R.string.track_default_title_prefix_waypoint
            )
            editor.titleView.context.getString(R.string.track_default_title_format, typeLabel, dateFormat.format(it))
        } ?: ""
        editor.descriptionView.text = trackEditState.description
        val groupId = trackEditState.groupId
        val group = groupList.firstOrNull { it.id == groupId }
        // An unknown group id leaves the group view at its default selection.
        if (group != null) {
            editor.groupView.setSelection(editor.groupAdapter.getPosition(group))
        }
        var symbol = trackEditState.symbol
        var symbolIdx = Event.symbols.indexOf(symbol)
        // A symbol that is not in Event.symbols falls back to the first symbol cell.
        if (symbolIdx < 0) {
            symbolIdx = 0
        }
        editor.symbolView.setItemChecked(symbolIdx, true)
        editor.urlView.text = trackEditState.url
    }
}
