/*
 * Holds the views and behavior of a map bottom sheet. Construction starts BottomSheetCollector in
 * the lifecycle scope and registers a sheet state callback. hideCenterMarkerAndCollapse is the
 * shared teardown: it hides the center marker, sets the sheet state and cancels any stored
 * collectionJob.
 */
package app.mapcontrol

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.obrotia.maastokartat.map.MapViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MapBottomSheetPresenter(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val mapViewModel: MapViewModel,
    val mapCenterMarker: View,
    val bottomSheet: View,
    val bottomSheetBehavior: BottomSheetBehavior<*>
) {
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    private val lazyCenter by lazy { LatLng(0.0, 0.0) }
    /**
     * Not assigned in this class; hideCenterMarkerAndCollapse cancels and clears it.
     */
    var collectionJob: Job? = null

    init {
        lifecycleOwner.lifecycleScope.launch { BottomSheetCollector(this@MapBottomSheetPresenter).collect() }
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only state 5 triggers teardown, the same state hideCenterMarkerAndCollapse
                // writes itself.
                if (newState == 5) {
                    hideCenterMarkerAndCollapse()
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
    }

    fun hideCenterMarkerAndCollapse() {
        mapCenterMarker.visibility = 8
        bottomSheetBehavior.state = 5
        collectionJob?.cancel(null)
        // Cleared after cancelling, so a repeated call finds null and skips the cancel.
        collectionJob = null
    }

    companion object
}
