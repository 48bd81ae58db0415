/*
 * A fragment screen for saving a quameRix area with a tile layer. It binds the form views and lets
 * a seek bar set the maximum zoom level. On save, it launches a save task in the view-model scope.
 * The view model is created lazily through producers built on one owner lazy. Its state and events
 * are collected while the view is resumed, starting from onViewCreated. After saving, the screen
 * may first ask about downloading, and then either finishes or navigates up.
 */
package app.savemap

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import callbacks.DialogClickHandler
import callbacks.StoreProducer
import callbacks.ValueProducer

import app.download.DownloadState

import factory.FactoryProducer

import kotlinx.coroutines.launch

import androidx.core.app.NavUtils

import app.maplayers.TileRegion
import com.obrotia.maastokartat.R

class SaveTileLayerFragment : SaveMapBaseFragment() {
    lateinit var titleView: TextView
    lateinit var minZoomLevel: TextView
    lateinit var maxZoomLevel: TextView
    lateinit var maxZoomLevelSelector: SeekBar
    lateinit var sizeView: TextView
    lateinit var status: TextView
    lateinit var sourceView: TextView
    lateinit var storageLocationSpinner: Spinner
    lateinit var storageLocationView: TextView
    val viewModelLazy: ViewModelLazy<QuameRixEditViewModel>

    init {
        // The owner lazy is shared by the store, factory and extras producers
        val ownerProducer = ValueProducer(23, this)
        // LazyThreadSafetyMode.NONE skips synchronization, so this owner lazy must only be read
        // from a single thread.
        val owner = lazy(LazyThreadSafetyMode.NONE, ValueProducer(24, ownerProducer))
        viewModelLazy = ViewModelLazy(
            QuameRixEditViewModel::class,
            StoreProducer(owner, 6),
            FactoryProducer(this, 14, owner),
            ViewModelExtrasProducer(owner)
        )
    }

    val okClickListener = DialogClickHandler(5)
    val primaryValue = lazy(FragmentValueProducer(this, 0))
    val secondaryValue = lazy(FragmentValueProducer(this, 1))

    /**
     * ViewModelLazy builds the view model on first read and returns the same instance afterwards.
     */
    val viewModel: QuameRixEditViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(2131689489, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558517, container, false)
        titleView = view.findViewById(2131362637)
        minZoomLevel = view.findViewById(2131362630)
        maxZoomLevel = view.findViewById(2131362271)
        maxZoomLevelSelector = view.findViewById(2131362273)
        sizeView = view.findViewById(2131362633)
        status = view.findViewById(2131362547)
        sourceView = view.findViewById(2131362577)
        storageLocationSpinner = view.findViewById(2131362578)
        storageLocationView = view.findViewById(R.id.storage_location_view)
        // The spinner has two entries; on save, position 1 is read as the external storage choice.
        val arrayAdapter = ArrayAdapter<String>(inflater.context, 2131558531)
        arrayAdapter.add(getString(2131952427))
        arrayAdapter.add(getString(2131952428))
        storageLocationSpinner.adapter = arrayAdapter
        // Kind 0 makes the listener write the chosen maximum zoom level into the view model's
        // saved state.
        maxZoomLevelSelector.setOnSeekBarChangeListener(MapSeekBarListener(0, this))
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        var handled = true
        // One menu id finishes the activity and another saves; any other item returns false so the
        // host can handle it.
        if (itemId == 2131361925) {
            activity?.finish()
        } else if (itemId == 2131362442) {
            // An empty title only shows an alert and saves nothing.
            if (titleView.text.toString().length == 0) {
                val message = getString(2131951886)
                AlertDialog.Builder(activity).setMessage(message).setPositiveButton(2131951711, okClickListener).show()
            } else {
                val title = titleView.text.toString()
                val external = storageLocationSpinner.selectedItemPosition == 1
                val editModel = viewModel
                val area = editModel.quameRix.value
                // Without a loaded area and tile layer, no task is launched, and the code still
                // continues to the download check and exit steps below.
                if (area != null) {
                    val tileLayer = editModel.tileLayer.value
                    if (tileLayer != null) {
                        val maxZoom = editModel.maxZoomLevel.value
                        // The region spans the area bounds, from the layer's minimum zoom up to
                        // the chosen maximum zoom.
                        val region = TileRegion(area.bounds, tileLayer.minZoom, maxZoom)
                        // Launching in the view model's scope ties the task to the view model
                        // rather than to this fragment's view.
                        editModel.viewModelScope.launch(
                            block = SaveAreaTask(area, title, maxZoom, external, editModel, region, null)
                        )
                    }
                }
                // When quameRixId is 0, the download is idle and the policy requires confirmation,
                // a dialog asks about downloading and the method returns before the screen is
                // closed.
                if (viewModel.quameRixId == 0L) {
                    val stateModel = viewModel
                    val currentArea = stateModel.quameRix.value
                    if (currentArea != null
                        && stateModel.downloadTracker.downloadFor(currentArea).currentState() == DownloadState.IDLE
                        && stateModel.downloadPolicy.requiresConfirmation()
                    ) {
                        AlertDialog.Builder(activity).setTitle(2131951854).setMessage(2131951853)
                            .setPositiveButton(2131951712, DownloadDialogListener(this, 0))
                            .setNegativeButton(2131951710, DownloadDialogListener(this, 1)).show()
                        return handled
                    }
                }
                // navigateUpOnSave chooses between moving up to the parent screen and simply
                // finishing the activity.
                if (viewModel.navigateUpOnSave) {
                    val hostActivity = activity
                    if (hostActivity != null) {
                        NavUtils.navigateUpFromSameTask(hostActivity)
                    }
                } else {
                    activity?.finish()
                }
            }
        } else {
            handled = false
        }
        return handled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection is scoped to the view lifecycle, and the saved-state bundle tells the
        // collectors whether this is a first creation.
        viewLifecycleOwner.lifecycleScope.launch(block = LifecycleStartLambda(savedInstanceState, this))
    }
}
