/*
 * Edits a track's title, description, group, symbol, color and url, with the Save and Close menu
 * actions driving the flow. Views are bound in onCreateView, and further setup is delegated to
 * editFormBindCoroutine. Save reads the views into a TrackEditData, passes it to the view model
 * and finishes only on Success. Close either asks for confirmation or finishes with Cancelled.
 * Every exit goes through finishWithResult, which clears the shared edited track in appState
 * before returning the result extra.
 */
package com.obrotia.maastokartat.item.edit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.obrotia.maastokartat.R
import app.coordinates.BaseEditFragment
import app.coordinates.ColorPicker
import app.coordinates.SymbolAdapter
import app.coordinates.TrackEditData
import app.events.Event
import app.common.IdentifiedItem
import androidx.core.app.ActivityCompat
import item.Group
import kotlinx.coroutines.launch

class TrackEditFragment : BaseEditFragment() {

    /**
     * Shared by every dialog here; it only closes the dialog and leaves the screen open.
     */
    val dismissListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
    /**
     * These views are assigned in onCreateView and must not be read before it runs.
     */
    lateinit var titleView: TextView
    lateinit var descriptionView: TextView
    lateinit var groupView: Spinner
    lateinit var symbolView: GridView
    lateinit var symbolAdapter: SymbolAdapter
    lateinit var groupAdapter: ArrayAdapter<Group>
    var editorHelper: SymbolAdapter? = null
    lateinit var urlView: TextView
    val viewModel: TrackEditViewModel by viewModels()

    lateinit var colorPickerController: ColorPicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.coordinate_edit, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.track_edit_layout, container, false).apply {
            titleView = findViewById<TextView>(R.id.trackEditTitle)
            descriptionView = findViewById<TextView>(R.id.trackEditDescription)
            groupView = findViewById<Spinner>(R.id.trackEditGroup)
            symbolView = findViewById<GridView>(R.id.trackEditSymbol)
            urlView = findViewById<TextView>(R.id.trackEditUrl)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Close and Save report true at once; their work runs later in a coroutine on
        // lifecycleScope, so the menu callback never waits for saving.
        var handled = true
        val itemId = item.itemId
        if (itemId != R.id.action_close) {
            if (itemId != R.id.action_save) {
                handled = false
            } else {
                lifecycleScope.launch {
                    val result = saveTrack()
                    // Failure and Cancelled keep the screen open; saveTrack has already shown any
                    // error dialog.
                    if (result is TrackEditResult.Success) {
                        finishWithResult(result)
                    }
                }
            }
        } else {
            lifecycleScope.launch {
                // Confirm before closing when the shown track is the one stored for editing
                if (viewModel.trackFlow.value == viewModel.appState.editedEvent) {
                    val builder = AlertDialog.Builder(this@TrackEditFragment.requireContext())
                    // Type 2 picks the list wording for the dialog title; any other type picks the
                    // event wording.
                    builder.setTitle(if (viewModel.trackFlow.value?.type == 2) R.string.edit_list_discard else R.string.edit_event_discard)
                    builder.setPositiveButton(R.string.ok) { _, _ ->
                        finishWithResult(TrackEditResult.Cancelled)
                    }
                    builder.setNegativeButton(R.string.no, dismissListener)
                    builder.show()
                } else {
                    finishWithResult(TrackEditResult.Cancelled)
                }
            }
        }
        return handled
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The picker may not exist yet when state is saved, and reading an unset lateinit would
        // throw.
        if (::colorPickerController.isInitialized) {
            colorPickerController.saveState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Using the view lifecycle's scope cancels the binding if the view is destroyed before it
        // completes.
        viewLifecycleOwner.lifecycleScope.launch {
            app.coordinates.editFormBindCoroutine(this@TrackEditFragment, view, savedInstanceState)
        }
    }


    internal fun finishWithResult(result: TrackEditResult) {
        // Cleared for every result, Cancelled included, before the activity closes.
        viewModel.appState.editedEvent = null
        activity?.let { activity ->
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("track_edit_result", result))
            // RESULT_OK is set even for Cancelled, so callers read the outcome from the extra.
            // Only a successful save with fromDetails set finishes through the transition.
            if (viewModel.fromDetails && result is TrackEditResult.Success) {
                ActivityCompat.finishAfterTransition(activity)
            } else {
                activity.finish()
            }
        }
    }

    suspend fun saveTrack(): TrackEditResult {
        // An empty title is rejected before the view model is called: a message is shown and
        // Failure is returned.
        if (titleView.text.toString().isEmpty()) {
            val message = getString(R.string.text_cannot_be_empty)
            activity?.let { activity ->
                AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, dismissListener)
                    .create().show()
            }
            return TrackEditResult.Failure
        }
        // With no track loaded yet, the type defaults to 0.
        val mode = viewModel.trackFlow.value?.type ?: 0
        // The symbol is looked up in Event.symbolNames by the grid's checked position, and the
        // group comes from the spinner's selected Group.
        val data = TrackEditData(
            type = mode,
            title = titleView.text.toString(),
            description = descriptionView.text.toString(),
            groupId = (groupView.selectedItem as Group).id,
            symbol = Event.symbolNames[symbolView.checkedItemPosition],
            color = colorPickerController.selectedColor(),
            url = urlView.text.toString(),
            null,
            false
        )
        // A Failure from the view model shows a save error; every result, Failure included, is
        // still returned to the caller.
        return viewModel.saveTrack(data).let {
            if (it is TrackEditResult.Failure) {
                val message = getString(R.string.track_cannot_be_saved)
                activity?.let { activity ->
                    AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, dismissListener)
                        .create().show()
                }
            }
            it
        }
    }

}
