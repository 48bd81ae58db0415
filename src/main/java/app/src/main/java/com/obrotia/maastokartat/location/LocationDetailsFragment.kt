/*
 * Shows details about the device's location and satellites, and offers a menu action that copies
 * the last known location to the clipboard. The text views are looked up in onCreateView and stay
 * valid for the view's lifetime. A GNSS status callback is registered in onResume, but only while
 * LocationTrackingService is running, and the same callback object is unregistered in onPause.
 * Once the view exists, onViewCreated starts locationLifecycleJob in the view's lifecycle scope
 * and passes it the view's context and this fragment.
 */
package com.obrotia.maastokartat.location

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.location.LocationManagerCompat
import app.location2.HiltFragmentBase
import app.common.ToastUtils
import app.common.UnitFormatter
import app.compass.ChartUpdater
import app.flow2.toLatLng
import app.location2.LocationSourceProvider
import app.location2.LocationUseCases
import app.location2.SatelliteStatusCallback
import app.logging.Log2
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LocationDetailsFragment :
    HiltFragmentBase() {

    @Inject
    lateinit var viewModel: LocationUseCases
    @Inject
    lateinit var repository: ChartUpdater

    private lateinit var latitudeView: TextView
    private lateinit var longitudeView: TextView
    private lateinit var altitudeView: TextView
    private lateinit var accuracyView: TextView
    private lateinit var speedView: TextView
    private lateinit var bearingView: TextView
    private lateinit var timeView: TextView
    private lateinit var providerView: TextView
    /**
     * Not private, unlike most of the views, so helpers that are given this fragment can reach it.
     */
    lateinit var addressView: TextView
    private lateinit var statusView: TextView
    lateinit var satelliteCountView: TextView
    lateinit var satellitePositionView: SatellitePositionView

    /**
     * Lazy, so the provider is only created on first use and not while the fragment is being
     * constructed.
     */
    val locationTracker by lazy { LocationSourceProvider(this) }

    /**
     * Created once per fragment, so the same instance is used for both registering and
     * unregistering.
     */
    private val gpsStatusListener = SatelliteStatusCallback(this)
    /**
     * Lazy because requireContext() throws before the fragment is attached; the first use comes in
     * onResume or onPause, when it is attached.
     */
    private val locationManager by lazy {
        requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is never called and the clipboard action does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_location_details, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_location_details, container, false)

        latitudeView = view.findViewById(R.id.latitude_text)
        longitudeView = view.findViewById(R.id.longitude_text)
        altitudeView = view.findViewById(R.id.altitude_text)
        accuracyView = view.findViewById(R.id.accuracy_text)
        speedView = view.findViewById(R.id.speed_text)
        bearingView = view.findViewById(R.id.bearing_text)
        timeView = view.findViewById(R.id.location_time_text)
        providerView = view.findViewById(R.id.provider_text)
        addressView = view.findViewById(R.id.district_text)
        statusView = view.findViewById(R.id.status_text)
        satelliteCountView = view.findViewById(R.id.satellite_count_text)
        satellitePositionView = view.findViewById(R.id.satellite_position)
        // Shows a count of zero until the first satellite status arrives.
        satelliteCountView.setText(getString(R.string.satellites_in_use, 0))

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.location_to_clipboard -> {
                // This is null when there is no fix yet; in that case nothing is copied and the
                // event is reported as unhandled.
                val location: Location? = LocationTrackingService.lastLocation()
                val latLng: LatLng? = location?.toLatLng()

                val context: Context? = this.context
                if (latLng != null && context != null) {
                    // Format the current location
                    val stringLocation: String = UnitFormatter.formatLocation(latLng)

                    // Copy current location to clipboard
                    val clipboardManager: ClipboardManager =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("text", stringLocation)
                    clipboardManager.setPrimaryClip(clipData)

                    // Show a confirmation toast
                    ToastUtils.instance.showShortToast(context, R.string.location_to_clipboard)

                    // Returning true marks the menu event as consumed.
                    return true
                }
            }
        }
        // This is also reached when the location or context is missing, so other handlers still
        // get the event.
        return false
    }

    override fun onPause() {
        super.onPause()

        val mLocationManager = locationManager

        // Pairs with the registration in onResume and passes the same callback object, so the
        // right listener is removed.
        LocationManagerCompat.unregisterGnssStatusCallback(mLocationManager, gpsStatusListener)
    }

    /**
     * The permission is not checked here; a missing permission shows up as the SecurityException
     * caught below.
     */
    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        val context = requireContext()

        // Satellite status is listened for only while the tracking service runs; otherwise the
        // count keeps its last value.
        if (LocationTrackingService.isRunning(context)) {
            try {
                val mLocationManager = locationManager
                // A main-looper handler delivers the status callbacks on the UI thread, where
                // views can be updated.
                val handler = Handler(Looper.getMainLooper())

                val isAdded: Boolean = LocationManagerCompat.registerGnssStatusCallback(
                    mLocationManager,
                    gpsStatusListener,
                    handler
                )

                // Registration can fail without throwing; this case is only logged, and the screen
                // gets no satellite updates.
                if (!isAdded) {
                    Log2.logger.warn("Failed to add GPS status listener")
                }
            } catch (e: SecurityException) {
                Log2.logger.warn("Failed to add GPS status listener, missing permissions")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context: Context = view.context
        // The view lifecycle scope cancels the job when the view is destroyed, so it does not
        // outlive the text views it may touch.
        viewLifecycleOwner.lifecycleScope.launch {
            locationLifecycleJob(context, this@LocationDetailsFragment)
        }
    }
}
