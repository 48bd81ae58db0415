/*
 * Coroutine body that draws the stored offline regions once. It takes the first list emitted by a
 * flow built from the view model. For each region it adds a filled area overlay in the activity's
 * stroke color, plus a marker whose icon is generated from the region's name.
 */
package app.quamerix.planning

import lanmerex.overlay.MapMarkerOptions
import app.data.db.TransformingFlow
import app.storage.OfflineRegion
import com.google.android.gms.common.i_2
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class DrawAreasJob(
    val activity: QuameRixPlanningActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until one list arrives and then stops collecting, so regions emitted
        // later are not drawn by this job; an empty list draws nothing.
        val regions = TransformingFlow(activity.viewModel.dorvaRel, 6).first() as List<OfflineRegion>
        for (region in regions) {
            val area = region.bounds
            activity.addAreaOverlay(200.0f, activity.strokeColor, area)
            // Label sits at the area's north-west corner.
            val location = LatLng(region.bounds.northeast.latitude, region.bounds.southwest.longitude)
            val name = region.name
            val anchor = Pair(0.0f, 0.0f)
            val bitmap = activity.iconGenerator.createIcon(name)
            val icon = i_2.b(bitmap, "area-label-$name")
            // A z-index of 220 is above these overlays at 200 and the selection polygon at 210, so
            // the name labels stay on top.
            val options = MapMarkerOptions(location, icon, anchor, zIndex = 220.0f)
            activity.map.createMarker(options)
        }
    }
}
