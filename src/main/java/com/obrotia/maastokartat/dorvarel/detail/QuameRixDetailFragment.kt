/*
 * Shows one saved area's details and offers download, edit, delete and planning actions driven by
 * a QuameRixDetailViewModel. Views are bound in onCreateView. In onViewCreated, two coroutines
 * tied to the view lifecycle collect state: one through DetailStateCollector, the other setting
 * the name and invalidating the options menu on each emission. That invalidation makes
 * onCreateOptionsMenu run again, so the edit and delete items follow the current downloader state
 * and storage availability. Menu actions read the view model's current flow values when tapped
 * rather than keeping copies.
 */
package com.obrotia.maastokartat.dorvarel.detail

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.download.DownloadState
import app.map6.MapTargetLatLngBounds
import app.dorvarel.detail.QuameRixDetailViewModel
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.edit.QuameRixEditActivity
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import extensions.launchActivity
import extensions.setIconicsIcon
import icons.MaterialIcon
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.notifications.NotificationPermissionHelper

class QuameRixDetailFragment : app.dorvarel.detail.BaseFragment() {
    /**
     * Must be set before onAttach runs, because onAttach calls it straight away and an unset
     * lateinit throws.
     */
    @Inject
    lateinit var notificationPermissionUseCase: NotificationPermissionHelper
    /**
     * All view fields below are assigned in onCreateView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nameText: TextView
    lateinit var idText: TextView
    lateinit var statusText: TextView
    lateinit var countText: TextView
    lateinit var dateText: TextView
    lateinit var areaText: TextView
    lateinit var sizeText: TextView
    lateinit var downloadButton: Button
    lateinit var progressContainer: View
    lateinit var progressBar: ProgressBar
    lateinit var errorText: TextView
    lateinit var emptyText: TextView
    lateinit var infoText: TextView

    // ViewModel scoped to this fragment
    val viewModel: QuameRixDetailViewModel by viewModels()

    /**
     * Lazy because requireContext throws until the fragment is attached; the format is built on
     * first use and then reused.
     */
    val dateFormat by lazy { DateFormat.getDateFormat(requireContext()) }

    val timeFormat by lazy { DateFormat.getTimeFormat(requireContext()) }

    /**
     * The permission launcher is registered here, before the fragment is created; the empty
     * callback means this fragment does nothing with the result.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Register for notification permission handling
        notificationPermissionUseCase.registerPermissionLauncher(this) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enable options menu in this fragment
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.new_saved_area_options, menu)
        // Mutate icons so that alpha changes do not affect shared drawables
        val editMenuItem = menu.findItem(R.id.action_edit)
        val deleteMenuItem = menu.findItem(R.id.action_delete)
        editMenuItem.icon = editMenuItem.icon?.mutate()
        deleteMenuItem.icon = deleteMenuItem.icon?.mutate()
        // Disable icons unless the downloader is idle
        val uiData = viewModel.quameRixDetailUiDataFlow.value
        // A null uiData also lands in this branch, since null never equals IDLE, so both items
        // stay disabled until state arrives.
        if (uiData?.downloaderState != DownloadState.IDLE) {
            editMenuItem.isEnabled = false
            deleteMenuItem.isEnabled = false
        } else {
            // Edit also needs storageAvailable to be true, and a null value counts as unavailable;
            // delete is allowed whenever the downloader is idle.
            editMenuItem.isEnabled = uiData?.storageAvailable ?: false
            deleteMenuItem.isEnabled = true
        }
        // 0xFF is full opacity; disabled items take their alpha from the disabled_button_alpha
        // resource so they look greyed out.
        editMenuItem.icon?.alpha = if (editMenuItem.isEnabled) 0xFF else
            resources.getInteger(R.integer.disabled_button_alpha)
        deleteMenuItem.icon?.alpha = if (deleteMenuItem.isEnabled) 0xFF else
            resources.getInteger(R.integer.disabled_button_alpha)
        // Planning button
        val planningButton = menu.findItem(R.id.action_planning)
        planningButton.setIconicsIcon(requireContext(), MaterialIcon.gmd_crop_free)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.getItemId()) {
            R.id.action_delete -> {
                // Show delete confirmation dialog
                val dialogOnClickListener = createDialogOnClickListener()
                // The title is read from the flow's value at tap time and fills the placeholder in
                // the delete message.
                val uiData = viewModel.quameRixDetailUiDataFlow.value
                val title = uiData?.title
                // Show delete confirmation dialog with localized message
                AlertDialog.Builder(activity)
                    .setTitle(R.string.delete_saved_area_question_title)
                    .setMessage(String.format(getString(R.string.delete_saved_area_message), title))
                    .setPositiveButton(R.string.delete_saved_area_yes, dialogOnClickListener)
                    .setNegativeButton(R.string.delete_saved_area_no, dialogOnClickListener)
                    .show()
                true
            }

            R.id.action_edit -> {
                // The default viewModels() factory fills the SavedStateHandle from the fragment
                // arguments, so this is the id the hosting activity passed in; a missing id falls
                // back to 0.
                val quameRixId =
                    viewModel.savedStateHandle.get<Long>("saved_area_id") ?: 0L
                launchActivity(
                    QuameRixEditActivity.createIntent(
                        requireContext(),
                        quameRixId = quameRixId,
                        fromDetails = true
                    )
                )
                true
            }

            R.id.action_planning -> {
                // Launch the planning activity for the saved area's map layer
                var layerId: String? = null
                // If the flow has no value yet, no map target is set and nothing is launched, but
                // the tap is still reported as handled.
                viewModel.quameRixWithDownloaderFlow.value?.let {
                    // The shared map target is set first, so it is already in place when the
                    // planning activity starts.
                    viewModel.appState.mapTarget = MapTargetLatLngBounds(it.getBounds())
                    layerId = it.getMapLayerId()
                }
                layerId?.let {
                    startActivity(
                        QuameRixPlanningActivity.createIntent(
                            requireContext(),
                            it,
                            true
                        )
                    )
                }
                true
            }

            else -> false
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Initialize the UI layout for the fragment
        val rootView = inflater.inflate(R.layout.fragment_saved_area_detail, container, false)
        nameText = rootView.findViewById(R.id.text_saved_area_name)
        idText = rootView.findViewById(R.id.text_saved_area_id)
        statusText = rootView.findViewById(R.id.text_saved_area_status)
        countText = rootView.findViewById(R.id.text_saved_area_tile_count)
        dateText = rootView.findViewById(R.id.text_saved_area_date)
        areaText = rootView.findViewById(R.id.text_saved_area_area_size)
        sizeText = rootView.findViewById(R.id.text_saved_area_file_size)
        downloadButton = rootView.findViewById(R.id.center_button)
        progressContainer = rootView.findViewById(R.id.progress_container)
        progressBar = rootView.findViewById(R.id.progress)
        errorText = rootView.findViewById(R.id.text_error)
        emptyText = rootView.findViewById(R.id.text_empty)
        infoText = rootView.findViewById(R.id.info_text)
        // Set click listener for the download button
        downloadButton.setOnClickListener {
            viewModel.startDownload()
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and started again for a new view.
        viewLifecycleOwner.lifecycleScope.launch { app.dorvarel.detail.DetailStateCollector(this@QuameRixDetailFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Render the detail state and refresh the menu on every update
            viewModel.quameRixDetailUiDataFlow.collect { uiData ->
                nameText.text = uiData?.title
                // Invalidating makes onCreateOptionsMenu run again, which recomputes the enabled
                // state and alpha of edit and delete from this same flow.
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * One listener serves both dialog buttons and tells them apart by the which argument.
     */
    private fun createDialogOnClickListener() =
        DialogInterface.OnClickListener { _, which ->
            when (which) {
                // Handle the result of the delete confirmation dialog
                DialogInterface.BUTTON_POSITIVE -> {
                    // Only a positive answer removes the area; the negative answer does nothing
                    // beyond the dialog closing.
                    viewModel.removeQuameRix()
                }

                DialogInterface.BUTTON_NEGATIVE -> {}
            }
        }

    companion object
}
