/*
 * Shows one saved place: its distance, its formatted location and a map preview, plus menu and
 * button actions for editing, deleting, sharing, copying, opening it in another app and tracking
 * it as a destination. The view model's detailState flag drives both the tracking toggle and the
 * menu; each new value invalidates the options menu, and onCreateOptionsMenu rebuilds the icons
 * and enabled states from it. Starting tracking may first ask for notification permission: the
 * callback registered in onAttach then opens the main activity, and otherwise it opens straight
 * away. Under PlaceDetailActivity the in-layout route and destination buttons are hidden, and the
 * menu shows the open-main and tracking actions always.
 */
package com.obrotia.maastokartat.item.detail

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.edit.PlaceEditActivity
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.main.MainActivity
import app.common.ToastUtils
import app.common.UnitFormatter
import dagger.hilt.android.AndroidEntryPoint
import app.destination.LocationFix
import app.detail.HiltDetailFragment
import app.detail.PlaceDetailUiData
import app.detail.PlaceDetailViewModel
import geo.GeoLocation
import icons.MaterialIcon
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.map6.MapTargetPlace
import app.model.Place
import app.notifications.NotificationPermissionHelper
import ui.setButtonIcon
import ui.setFabIcon
import ui.setMenuIcon
import ui.startActivitySafely

/**
 * Fragment that displays place details with map preview.
 */
@AndroidEntryPoint
class PlaceDetailFragment : HiltDetailFragment<PlaceDetailUiData, Place>() {
    override val viewModel: PlaceDetailViewModel by viewModels()
    override val layoutId = R.layout.fragment_place_detail
    private lateinit var distanceView: TextView
    private lateinit var locationTitleView: TextView
    private lateinit var locationView: TextView
    private lateinit var destinationButton: ImageButton

    @Inject
    lateinit var notificationPermissionUseCase: NotificationPermissionHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration happens at attach time, so the launcher exists before any request; the
        // callback opens the main activity, the step that toggleLocationTracking skips while a
        // request is pending.
        notificationPermissionUseCase.registerPermissionLauncher(this) {
            // Permission handled, continue to main activity
            openMainActivity()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The place menu is inflated only in the standalone activity or at the root of the
        // navigation host; otherwise the lookups below find nothing and the null-safe steps are
        // skipped.
        if (activity is PlaceDetailActivity || navigationHost().depth() == 0) {
            inflater.inflate(R.menu.menu_place_detail, menu)
        }
        val destinationItem = menu.findItem(R.id.action_start_location_tracking)

        if (activity is PlaceDetailActivity) {
            val openMainItem = menu.findItem(R.id.action_place_open_main)
            openMainItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setMenuIcon(openMainItem, requireContext(), MaterialIcon.gmd_place)

            destinationItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        destinationItem?.run {
            // Enabled when detailState is true or the tracking service is running. Example: state
            // false with the service running gives an enabled item with the location-disabled
            // icon, and both false give a disabled, dimmed item.
            setEnabled(viewModel.detailState.value || LocationTrackingService.isRunning(viewModel.destinationTracker.context))
            if (isEnabled) {
                setIcon(if (viewModel.detailState.value) R.drawable.gmd_location_searching else R.drawable.gmd_location_disabled)
            } else {
                // Mutating first keeps the alpha change on this item's drawable rather than on the
                // drawable shared through the resource.
                icon = icon?.mutate()
                icon?.alpha = resources.getInteger(R.integer.low_opacity)
            }
        }

        // While edit mode is on, edit and delete are disabled and dimmed to low opacity; otherwise
        // they are fully opaque at 0xff. Both icons are mutated so the alpha stays local.
        val editMode = viewModel.editMode.value
        val editItem = menu.findItem(R.id.action_place_edit)
        val deleteItem = menu.findItem(R.id.action_item_delete)
        if (editItem != null && deleteItem != null) {
            editItem.icon = editItem.icon?.mutate()
            deleteItem.icon = deleteItem.icon?.mutate()
            editItem.setEnabled(!editMode)
            editItem.icon?.alpha = if (editItem.isEnabled) 0xff else resources.getInteger(R.integer.low_opacity)
            deleteItem.setEnabled(!editMode)
            deleteItem.icon?.alpha = if (deleteItem.isEnabled) 0xff else resources.getInteger(R.integer.low_opacity)
        }

        menu.findItem(R.id.action_place_navigate)?.run {
            // Navigation needs a loaded place and some other app that can handle a map location.
            setEnabled(viewModel.place.value != null && GeoLocation.hasOtherMapHandler(requireContext()))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        distanceView = view.findViewById(R.id.text_place_route_distance)
        locationTitleView = view.findViewById(R.id.heading_place_location)
        locationView = view.findViewById(R.id.text_place_location)
        val addRouteButton = view.findViewById<ImageButton>(R.id.button_place_add_route)
        destinationButton = view.findViewById(R.id.button_place_destination)

        // The standalone activity offers these actions through the menu, so the buttons are hidden
        // there; elsewhere add-route selects the place and opens the main screen, and destination
        // toggles tracking.
        if (activity is PlaceDetailActivity) {
            addRouteButton?.visibility = View.GONE
            destinationButton.visibility = View.GONE
        } else {
            addRouteButton?.let {
                setButtonIcon(it, view.context, MaterialIcon.gmd_place)
            }
            addRouteButton?.setOnClickListener { selectPlaceAndOpenMain() }
            destinationButton.setOnClickListener { toggleLocationTracking() }
        }
        // The expand icon from the base layout is not used for places.
        expandIcon.visibility = View.GONE
        setFabIcon(
            floatingActionButton(), view.context, MaterialIcon.gmd_place
        )
        // The floating button does the same as the show-on-map menu item.
        floatingActionButton().setOnClickListener { viewModel.showOnMap() }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without an activity or a loaded place, no action is handled and false is returned.
        val context = activity ?: return false
        val place = viewModel.place.value ?: return false
        return when (item.itemId) {
            R.id.action_start_location_tracking -> {
                toggleLocationTracking()
                true
            }

            R.id.action_place_edit -> {
                startActivitySafely(
                    this, PlaceEditActivity.createIntent(
                        context, place.id,
                        fromDetails = true
                    )
                )
                true
            }

            R.id.action_item_delete -> {
                // Only the positive button deletes; cancel reaches the same listener and does
                // nothing. After a delete in the standalone activity, the screen goes back.
                val listener = DialogInterface.OnClickListener { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        viewModel.deletePlace()
                        if (activity is PlaceDetailActivity) {
                            requireActivity().onBackPressed()
                        }
                    }
                }
                AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_delete_place)
                    .setMessage(
                        String.format(getString(R.string.dialog_confirm_delete), place.name)
                    )
                    .setPositiveButton(R.string.btn_continue, listener)
                    .setNegativeButton(R.string.btn_cancel, listener)
                    .show()
                true
            }

            R.id.action_place_show_on_map -> {
                viewModel.showOnMap()
                true
            }

            R.id.action_place_navigate -> {
                // A missing handler app is only logged, and the item still counts as handled.
                try {
                    startActivity(
                        GeoLocation(
                            place.location,
                            label = place.name
                        ).toIntent()
                    )
                } catch (e: ActivityNotFoundException) {
                    Logger.error(e, "Failed to show place in external app")
                }
                true
            }

            R.id.action_place_open_main -> {
                selectPlaceAndOpenMain()
                true
            }

            R.id.action_share -> {
                viewModel.shareItem()
                true
            }

            R.id.action_item_copy -> {
                // Copies the location as text formatted by UnitFormatter, then confirms with a
                // short toast.
                val text = UnitFormatter.formatLocation(place.location)
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("text", text))
                Toast.makeText(
                    context,
                    getString(R.string.text_copied_to_clipboard),
                    Toast.LENGTH_SHORT
                ).show()
                true
            }

            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each detailState value rebuilds the menu, so the tracking item's icon and enabled state
        // follow it; collection stops with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.detailState.collect { activity?.invalidateOptionsMenu() }
        }
    }

    override fun createMapFragment(itemId: Long): BaseMapFragment<*> {
        // The map preview gets the item id under the preview_item_id key, separate from this
        // fragment's item_id argument.
        return SingleItemMapFragment().apply {
            arguments = bundleOf("preview_item_id" to itemId)
        }
    }

    override fun bindItem(item: PlaceDetailUiData) {
        super.bindItem(item)
        distanceView.text = UnitFormatter.formatDistance(item.distance)
        // The heading names the current coordinate format, shown above the location formatted
        // below.
        locationTitleView.text = getString(
            R.string.format_place_location_title,
            coordinateFormat().getLabel(requireContext())
        )
        locationView.text = UnitFormatter.formatLocation(item.latLng)
    }

    private fun toggleLocationTracking() {
        // When detailState is true, clearing the destination turns tracking off and shows a toast;
        // otherwise this place becomes the destination.
        if (viewModel.detailState.value) {
            viewModel.destinationTracker.setDestination(null)
            ToastUtils.showToastAtTop(requireContext(), R.string.text_destination_tracking_stopped)
        } else {
            viewModel.destinationTracker.setDestination(
                LocationFix(viewModel.destinationItem())
            )
            val act = activity
            // The permission check runs only when the notification mode setting is above zero and
            // an activity is attached; if a request was launched, the onAttach callback opens the
            // main activity instead of this method.
            if (viewModel.settings.notificationMode() > 0 && act != null) {
                val needsPermission = notificationPermissionUseCase.ensureNotificationPermission(
                    activity = act,
                    dialogMessage = R.string.dialog_message_notification
                )
                if (needsPermission) {
                    // Permission request launched, will open main activity when granted
                    return
                }
            }
            openMainActivity()
        }
    }

    private fun openMainActivity() {
        val mainIntent = Intent(activity, MainActivity::class.java).apply {
            // These flags ensure the existing MainActivity (if running) is brought to the front
            // rather than creating a new instance.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(mainIntent)
    }

    private fun selectPlaceAndOpenMain() {
        // With no loaded place the map target is left unchanged, but the main activity still
        // opens.
        viewModel.place.value?.let {
            viewModel.appState.mapTarget = MapTargetPlace(it)
        }
        openMainActivity()
    }

    companion object {
        /**
         * Create a new instance of PlaceDetailFragment.
         *
         * @param placeId The ID of the place to display
         * @return A new instance of PlaceDetailFragment
         */
        fun newInstance(placeId: Long): PlaceDetailFragment {
            // Arguments carry the place id and a show_map flag set to true.
            return PlaceDetailFragment().apply {
                arguments = bundleOf(
                    "item_id" to placeId,
                    "show_map" to true
                )
            }
        }
    }
}
