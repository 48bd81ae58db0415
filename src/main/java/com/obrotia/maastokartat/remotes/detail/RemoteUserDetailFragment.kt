/*
 * Shows a remote user's details and actions, either inside RemoteUserDetailActivity or in another
 * host; the UI changes depending on which host it is in. Views are bound in onCreateView and their
 * listeners in onViewCreated. Each action reads the current remoteUser from the view model and
 * hands the work to the view model: contact request, track recording on/off, save/clear track, and
 * destination. Menu item states come from a snapshot of viewModel.uiData taken when the menu is
 * built. Map navigation works two ways: showOnMap writes a map target into appState and then
 * brings MainActivity to the front. Setting a destination may first ask for notification
 * permission; the permission callback registered in onAttach then opens MainActivity.
 */
package com.obrotia.maastokartat.remotes.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.ToastUtils
import app.common.UnitFormatter
import app.destination.DestinationTarget
import app.flow2.AngleUtils
import app.location.AnnotationUtils
import app.map6.MapTargetLatLng
import app.notifications.NotificationPermissionHelper
import app.track.DialogClickListener
import app.ui.UiUtils
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.edit.TrackEditContract
import com.obrotia.maastokartat.main.MainActivity
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditActivity
import dagger.hilt.android.AndroidEntryPoint
import geo.GeoLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import remoteuser.ui.DetailEventHandler
import remoteuser.ui.HiltBaseFragment
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.UiStatePreferences
import remoteuser.ui.RemoteUserDetailViewModel
import remoteuser.ui.ResumedObserver
import timber.log.Timber

/**
 * Remote user detail fragment, shown either in RemoteUserDetailActivity
 * or embedded in another screen.
 */
@AndroidEntryPoint
class RemoteUserDetailFragment : HiltBaseFragment() {
    /**
     * Scoped to this fragment, so each fragment instance gets its own view model.
     */
    val viewModel: RemoteUserDetailViewModel by viewModels()
    
    @Inject lateinit var remoteUserUseCase: CoroutineScope
    @Inject lateinit var notificationPermissionUseCase: NotificationPermissionHelper
    @Inject lateinit var appPreferences: AppPreferences
    @Inject lateinit var uiStatePreferences: UiStatePreferences

    /** Cached gray-tinted destination icon */
    private var menuIcon: Drawable? = null
    
    private lateinit var coordinatorLayout: CoordinatorLayout

    private lateinit var titleText: TextView
    private lateinit var imageView: ImageView
    private lateinit var sendContactRequest: Button
    private lateinit var trackRecordingEnabled: SwitchCompat
    private lateinit var saveTrackButton: Button
    private lateinit var clearTrackButton: Button
    private lateinit var lastSeenText: TextView
    private lateinit var distanceText: TextView
    private lateinit var addressText: TextView
    private lateinit var statusText: TextView
    private lateinit var showOnMapButton: ImageButton
    private lateinit var destinationButton: ImageButton
    private lateinit var trackSection: View
    private lateinit var contactSection: View
    private lateinit var actionsSection: View

    /**
     * Registered while the fragment is being constructed, because activity-result launchers must
     * be registered before the fragment is started.
     */
    private val itemEditLauncher = registerForActivityResult(TrackEditContract(), DetailEventHandler(this, 0))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach for the same timing reason. Once the permission flow finishes,
        // the callback finishes the navigation that toggleTrackRecording put off.
        notificationPermissionUseCase.registerPermissionLauncher(
            fragment = this,
            resultCallback = { openMainActivity() }
        )
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
        
        // Pre-tint menu icon with gray color
        val context = requireContext()
        // mutate() gives this drawable its own state, so the gray filter does not tint other users
        // of the same resource.
        menuIcon = context.getDrawable(R.drawable.ic_destination_remote_user)?.mutate()
            ?.apply {
                colorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
            }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val v = inflater.inflate(R.layout.fragment_remote_user_detail, container, false)
        
        // Initialize views
        coordinatorLayout = v.findViewById(R.id.coordinatorLayout)
        
        titleText = v.findViewById(R.id.titleName)
        imageView = v.findViewById(R.id.personItem_image)
        sendContactRequest = v.findViewById(R.id.contactRequestButton)
        trackRecordingEnabled = v.findViewById(R.id.track_recording_enabled)
        saveTrackButton = v.findViewById(R.id.trackSaveButton)
        clearTrackButton = v.findViewById(R.id.trackClearButton)
        lastSeenText = v.findViewById(R.id.lastSeenInfo)
        distanceText = v.findViewById(R.id.distanceInfo)
        addressText = v.findViewById(R.id.addressInfo)
        statusText = v.findViewById(R.id.statusInfo)
        showOnMapButton = v.findViewById(R.id.show_on_map_button)
        destinationButton = v.findViewById(R.id.trackDestinationButton)
        trackSection = v.findViewById(R.id.trackSection)
        contactSection = v.findViewById(R.id.resumeTrackButton)
        actionsSection = v.findViewById(R.id.actionsSection)
        
        return v
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup click listeners
        sendContactRequest.setOnClickListener { sendContactRequest() }
        // Each change calls setTrackRecording for the loaded user; nothing happens if remoteUser
        // is still null.
        trackRecordingEnabled.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                startTracking()
            } else {
                stopTracking()
            }
        }
        // In the detail activity these actions appear as always-shown toolbar items instead (see
        // onCreateOptionsMenu).
        if (activity is RemoteUserDetailActivity) {
            // In RemoteUserDetailActivity both buttons are hidden
            showOnMapButton.visibility = View.GONE
            destinationButton.visibility = View.GONE
        } else {
            // Otherwise they show the user on the map and set/clear the destination
            showOnMapButton.setOnClickListener { showOnMap() }
            // toggleTrackRecording sets this user as the destination, or clears it if it already
            // is one.
            destinationButton.setOnClickListener { toggleTrackRecording() }
        }
        saveTrackButton.setOnClickListener { saveTrack() }
        clearTrackButton.setOnClickListener { clearTrack() }
        
        // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ResumedObserver(this@RemoteUserDetailFragment)
        }
    }
    
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_item_detail, menu)
        
        val destItem = menu.findItem(R.id.destination_set)
        val showOnMapItem = menu.findItem(R.id.showOnMapItemDetailsPage)
        val shareLocationItem = menu.findItem(R.id.shareLocationItem)

        // In RemoteUserDetailActivity show on map and destination are shown as actions
        if (activity is RemoteUserDetailActivity) {
            // Forced onto the toolbar with a place icon, in place of the hidden showOnMapButton.
            showOnMapItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            UiUtils.setMenuIcon(showOnMapItem, requireContext(), GoogleMaterial.Icon.gmd_place)
            destItem?.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }

        // Update item state
        val state = viewModel.uiData.value

        // Update set as destination menu item icon
        destItem?.apply {
            // Enabled when the user is already the destination, so it can be cleared, or when it
            // can be set. Example: isDestination false and canSetAsDestination false leaves it
            // disabled with a dimmed icon.
            isEnabled = state.isDestination || state.canSetAsDestination
            if (isEnabled) {
                setIcon(if (state.isDestination) R.drawable.ic_destination_fill_blue else R.drawable.ic_destination_remote_user)
            } else {
                // Gray out the original icon without changing it
                icon = icon?.mutate()
                icon?.alpha = resources.getInteger(R.integer.disabled_alpha)
            }
        }

        // Update showOnMapItem and shareLocationItem based on whether item has location
        if (showOnMapItem != null && shareLocationItem != null) {
            showOnMapItem.icon = showOnMapItem.icon?.mutate()
            showOnMapItem.isEnabled = state.canShowOnMap

            // Full opacity if enabled, disabled alpha otherwise
            showOnMapItem.icon?.alpha = if (showOnMapItem.isEnabled) {
                255
            } else {
                resources.getInteger(R.integer.disabled_alpha)
            }

            // Gray out shareLocationItem only if showOnMapItem is disabled
            shareLocationItem.isEnabled = showOnMapItem.isEnabled
        }

        // Enable openInExternalMapAppItem only if item has coordinates AND user has an app to open geo URIs
        val openInExternalMapAppItem = menu.findItem(R.id.openInExternalMapAppItem)
        openInExternalMapAppItem?.apply {
            // Needs valid coordinates and another installed app that can open geo intents.
            isEnabled = state.canShowOnMap && GeoLocation.hasOtherMapHandler(requireContext())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val remoteUser = viewModel.remoteUser.value
        // Every handled id returns true, even when remoteUser is null and nothing happens; unknown
        // ids return false.
        val result = true
        
        return when (item.itemId) {
            R.id.action_edit_item -> {
                if (remoteUser != null) {
                    // Edit opens only after the user has loaded.
                    UiUtils.launchActivity(this, RemoteUserEditActivity.createIntent(requireContext(), remoteUser.itemId))
                }
                result
            }
            R.id.action_delete_item -> {
                // Show confirmation dialog
                val dialogClickListener = DialogClickListener(2, this);
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.action_delete_item)
                    .setMessage(
                        String.format(getString(R.string.action_delete_item_message),
                            remoteUser?.name
                        )
                    )
                    .setPositiveButton(R.string.yes_dialog_button, dialogClickListener)
                    .setNegativeButton(R.string.no_dialog_button, dialogClickListener)
                    .show()
                result
            }
            R.id.destination_set -> {
                toggleTrackRecording()
                result
            }
            R.id.showOnMapItemDetailsPage -> {
                showOnMap()
                result
            }
            R.id.openInExternalMapAppItem -> {
                // Open item location in external map app using GeoLocation
                val latLng = remoteUser?.latLng
                    ?.takeIf { AnnotationUtils.isValidLocation(it) }

                val name = remoteUser?.name
                if (latLng != null && name != null) {
                    try {
                        val geoLocation = GeoLocation(
                            latLng = latLng,
                            label = name
                        )
                        startActivity(geoLocation.toIntent())
                    } catch (e: android.content.ActivityNotFoundException) {
                        Timber.e(e, "Failed to show remote user in external app")
                    }
                }
                result
            }
            R.id.shareLocationItem -> {
                // Copy location coordinates to clipboard
                val ctx = context
                val latLng = remoteUser?.latLng
                if (ctx != null && latLng != null) {
                    val text = UnitFormatter.formatLocation(latLng)
                    val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("text", text)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(activity, getString(R.string.item_location_copied), Toast.LENGTH_SHORT).show()
                }
                result
            }
            else -> false
        }
    }

    /**
     * Bring MainActivity to the front.
     * Shared by showOnMap() and toggleTrackRecording() for consistent navigation.
     */
    private fun openMainActivity() {
        val intent = Intent(activity, MainActivity::class.java).apply {
            // If MainActivity is already in the task, the activities above it are finished and the
            // existing instance receives the intent instead of a new one being created.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
    }

    /**
     * Show this item on map by setting AppState and opening MainActivity.
     */
    private fun showOnMap() {
        val personItem = viewModel.remoteUser.value
        // Non-null only for a valid location; otherwise the else branch only logs.
        val latLng = personItem?.latLng?.let { AngleUtils.validLatLngOrNull(it) }
        
        if (personItem != null && latLng != null) {
            val target = MapTargetLatLng(latLng)
            
            // Must be stored before MainActivity opens so the map finds the target when it comes
            // to the front.
            viewModel.appState.mapTarget = target
            openMainActivity()
        } else {
            Timber.e("Failed to show user on map")
        }
    }
    
    private fun sendContactRequest() {
        val personItem = viewModel.remoteUser.value
        // Item ids of zero or below are skipped, so no request is sent for them.
        if (personItem == null || personItem.itemId <= 0) return
        
        viewModel.sendContactRequest(personItem.itemId)
    }
    
    private fun toggleTrackRecording() {
        // Chooses clear or set from the current uiData snapshot.
        if (viewModel.uiData.value.isDestination)
        {
            // Stop navigating to this user
            viewModel.destinationTracker.setDestination(null)
            ToastUtils.showToastAtTop(requireContext(), R.string.navigation_to_user_stopped)
        } else {
            viewModel.remoteUser.value?.let {
                val destination = DestinationTarget(it.itemId)
                viewModel.destinationTracker.setDestination(destination)
            }

            val activity = activity
            // Asks for notification permission only when destinationReachedThreshold is positive
            // and the fragment is attached; for example, a threshold of 0 goes straight to the
            // map.
            if (0 < viewModel.settings.destinationReachedThreshold && activity != null) {
                if (notificationPermissionUseCase.ensureNotificationPermission(activity,
                        R.string.tracking_notification_permission_rationale)) {
                    // The callback registered in onAttach opens MainActivity once the permission
                    // result arrives.
                    return  // Permission check will handle the rest
                }
            }
            
            // Switch to the map
            openMainActivity()
        }
    }
    
    private fun startTracking() {
        // Like the save and clear helpers below, this does nothing until remoteUser has a value.
        viewModel.remoteUser.value?.let { viewModel.setTrackRecording(it.itemId, true) }
    }
    
    private fun stopTracking() {
        viewModel.remoteUser.value?.let { viewModel.setTrackRecording(it.itemId, false) }
    }
    
    private fun saveTrack() {
        viewModel.remoteUser.value?.let { viewModel.saveTrack(it.itemId) }
    }
    
    private fun clearTrack() {
        viewModel.remoteUser.value?.let { viewModel.clearTrack(it.itemId) }
    }

}
