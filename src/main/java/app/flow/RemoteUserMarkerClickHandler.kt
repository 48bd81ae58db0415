package app.flow

import app.positions.RemoteUserMapOverlay
import lanmerex.model.AnnotationKey
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.MarkerClickCallback
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailActivity

// Split from the R8-merged map selection handler (its kind 1): a click on a shared-location user's marker opens that user.
class RemoteUserMarkerClickHandler(
    private val overlay: RemoteUserMapOverlay,
    private val map: DelegatingMap
) : MarkerClickCallback {

    override fun onClick(key: AnnotationKey): Boolean {
        val marker = key as DelegatingMarker
        val id = overlay.userMarkers.entries.firstOrNull { it.value.icon == marker }?.key ?: return false
        val context = map.context
        context.startActivity(RemoteUserDetailActivity.Companion.createIntent(context, id))
        return true
    }
}
