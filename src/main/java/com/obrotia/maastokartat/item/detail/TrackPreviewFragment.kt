/*
 * Draws a track on an embedded map preview. bindItem asks the view model to load the track and
 * builds a TrackSession that owns the drawn line, disposing any previous one first. updateCamera
 * fits the camera to the bounds of the view model's loaded track data. getViewModel is open so a
 * subclass can supply another TrackMapViewModel, which also serves as the map layer view model.
 */
package com.obrotia.maastokartat.item.detail

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.obrotia.maastokartat.R
import app.detail.HiltGenericFragment
import app.detail.TrackMapViewModel
import items.Track
import kotlinx.coroutines.launch
import lanmerex.overlay.CameraBoundsUpdate
import markers.CreateDistanceMarkerBitmapUseCase
import trackmap.TrackSession
import javax.inject.Inject

open class TrackPreviewFragment : HiltGenericFragment<Track>() {
  @Inject
  lateinit var createDistanceMarkerBitmapUseCase: CreateDistanceMarkerBitmapUseCase
  private var trackSession: TrackSession? = null
  @get:JvmName("viewModelValue") private val viewModel by viewModels<TrackMapViewModel>()

  final override fun bindItem(uiData: Track) {
    val map = this.map ?: return
    val context = context ?: return

    // True on the first bind or after clearLines has dropped the session; it is passed to
    // loadTrack.
    val wasEmpty = trackSession == null

    viewLifecycleOwner.lifecycleScope.launch {
      getViewModel().loadTrack(uiData, wasEmpty)
    }
    val trackSession = trackSession
    // Nothing to redraw when the same track with the same number of points is already shown
    if (trackSession != null && trackSession.track?.itemId == uiData.itemId && trackSession.pointCount == uiData.color)
      return

    // The old session is disposed before a new one is built, so two lines are never drawn at once.
    clearLines()

    val pointCount = uiData.color
    val markerIconSizePx = resources.getDimension(R.dimen.marker_icon_size)
    val markerAnchorX = resources.getDimension(R.dimen.marker_anchor_x)
    // The marker bitmap use case is passed only when showDistanceMarkers is set; otherwise it is
    // null.
    val markerBitmapUseCase = createDistanceMarkerBitmapUseCase.takeIf { getViewModel().showDistanceMarkers }
    this.trackSession = TrackSession(
      track = uiData,
      pointCount = pointCount,
      markerIconSize = markerIconSizePx,
      markerAnchorX = markerAnchorX,
      markerAngle = 330f,
      initialMap = map,
      context = context,
      lifecycleOwner = viewLifecycleOwner,
      startLine = false,
      loadLineStyle = getViewModel()::loadTrackData,
      simplifyLine = getViewModel()::simplifyTrackData,
      createDistanceMarkerBitmapUseCase = markerBitmapUseCase,
      false,
      startLongTrackDialog = null,
    )
  }

  final override fun updateCamera(animate: Boolean) {
    val map = this.map ?: return
    val trackData = getViewModel().trackData.value ?: return
    // Without loaded track data or bounds, the camera stays where it is.
    val bounds = (trackData as app.trackdata.TrackData).bounds() ?: return
    if (!isAdded)
      return
    val padding = resources.getDimensionPixelSize(R.dimen.track_preview_padding)
    val update = CameraBoundsUpdate(bounds, padding)
    // It animates for 500 ms only when asked to and the bounds center is not far from the camera;
    // otherwise it moves at once.
    if (animate && !this.isFarFromCamera(bounds.center))
      map.animateCamera(update, 500, null)
    else
      map.controller.moveCamera(update)
  }

  override fun removeMarker() = clearLines()

  fun clearLines() {
    this.trackSession?.dispose()
    // Clearing the reference makes the next bindItem rebuild the session.
    this.trackSession = null
  }

  open fun getViewModel(): TrackMapViewModel = viewModel

  override fun getMapLayerViewModel(): TrackMapViewModel = getViewModel()

  companion object {
    // The preview turns off distance markers and 3D tilt through its arguments.
    fun newInstance(itemId: Long) = TrackPreviewFragment().apply {
      arguments = bundleOf(
        "preview_item_id" to itemId,
        "show_distance_markers" to false,
        "3d_supported" to false,
        "auto_tilt_if_3d_supported" to false,
      )
    }
  }
}
