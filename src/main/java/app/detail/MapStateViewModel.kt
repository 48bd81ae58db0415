/*
 * Base view model that reads map options once from SavedStateHandle at construction, so later
 * writes to those keys are not seen here. It also exposes the preview item id as a
 * TransformingFlow, and subclasses supply trackData.
 */
package app.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.db.TransformingFlow
import kotlinx.coroutines.flow.StateFlow

abstract class MapStateViewModel(
  val savedStateHandle: SavedStateHandle,
) : ViewModel() {
  val mapGesturesEnabled: Boolean
  /**
   * Unlike the other flags, this stays null when the key is absent, so callers can tell unset from
   * false.
   */
  val addItemOnMapReady: Boolean?
  val prefetchTiles: Boolean
  val supports3d: Boolean
  val autoTiltIf3d: Boolean
  val previewItemId: TransformingFlow
  abstract val trackData: StateFlow<Any?>
  init {
    mapGesturesEnabled = savedStateHandle.get<Boolean>("map_gestures_enabled") ?: false
    addItemOnMapReady = savedStateHandle.get<Boolean>("add_item_on_map_ready")
    prefetchTiles = savedStateHandle.get<Boolean>("prefetch_tiles") ?: false
    supports3d = savedStateHandle.get<Boolean>("3d_supported") ?: false
    autoTiltIf3d = savedStateHandle.get<Boolean>("auto_tilt_if_3d_supported") ?: false
    // getStateFlow keeps following later writes to "preview_item_id" and starts at null when
    // nothing is saved.
    val flow = savedStateHandle.getStateFlow<String?>("preview_item_id", null)
    previewItemId = TransformingFlow(flow, 6)
  }

  companion object
}
