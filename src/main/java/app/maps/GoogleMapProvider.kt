/*
 * Creates Google Maps views for the overlay library and loads the Maps SDK. createMapView fills
 * unset options from the library defaults, copies each non-null option onto GoogleMapOptions and
 * passes them, with this provider, to a host view. load suspends until the SDK reports the
 * renderer it initialized, asking for the latest one.
 */
package app.maps

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import lanmerex.overlay.BaseInitializer
import lanmerex.view.MapViewApi
import app.logging.Log2
import app.map3.GoogleMapHostView
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapsInitializer
import com.obrotia.maps.LanmeRexMapOptions
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine

internal class GoogleMapProvider @Inject constructor(
    internal val options: GoogleMapsProviderOptions
) : BaseInitializer("Google") {
    companion object Defaults

    override fun createMapView(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        options: LanmeRexMapOptions
    ): MapViewApi {
        // Any option still null after this merge is skipped below and keeps the GoogleMapOptions
        // default.
        val initialized = options.mergeWith(LanmeRexMapOptions.DEFAULT)
        val gmOptions = GoogleMapOptions().apply {
            initialized.mapType?.let {
                // For example, if customMapTypes holds key 7, type 7 is sent as 1; a type with no
                // entry is sent unchanged.
                val type = it.toInt()
                // Custom map types use map type 1
                mapType(if (this@GoogleMapProvider.options.customMapTypes[type] != null) 1 else type)
            }
            initialized.minZoomPreference
                ?.let { minZoomPreference(it.toFloat()) }
            initialized.maxZoomPreference
                ?.let { maxZoomPreference(it.toFloat()) }
            // No current position exists yet, so only the camera fields that are set reach the
            // builder.
            initialized.camera?.let { camera(it.mergeCameraPosition(null)) }
            initialized.scrollGesturesEnabled?.let { scrollGesturesEnabled(it) }
            initialized.zoomGesturesEnabled?.let { zoomGesturesEnabled(it) }
            initialized.zoomControlsEnabled?.let { zoomControlsEnabled(it) }
            initialized.scrollGesturesEnabledDuringRotateOrZoom?.let { scrollGesturesEnabledDuringRotateOrZoom(it) }
            initialized.rotateGesturesEnabled?.let { rotateGesturesEnabled(it) }
            initialized.tiltGesturesEnabled?.let { tiltGesturesEnabled(it) }
            initialized.compassEnabled?.let { compassEnabled(it) }
            initialized.myLocationButtonEnabled?.let { zOrderOnTop(it) }
            initialized.indoorLevelPickerEnabled?.let { useViewLifecycleInFragment(it) }
            initialized.liteMode?.let { liteMode(it) }
        }
        return GoogleMapHostView(context, lifecycleOwner, gmOptions, this)
    }

    /**
     * The coroutine resumes only from the callback, so this waits until the SDK answers.
     */
    override suspend fun load(context: Context) = suspendCancellableCoroutine<Unit> { cont ->
        Log2.log("Initializing Google maps provider")
        val callback = RendererVersionCallback(cont)
        MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST, callback)
    }
}
