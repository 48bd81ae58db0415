/*
 * Turns list events into a single (Any?) -> Unit callback, with kind choosing the handler. Kind 0
 * selects a layer and kind 1 opens the layer info sheet. Any other kind saves a track info mode
 * and segment length to preferences.
 */
package app.map.selection

import app.map7.MapLayerFragment
import app.map8.TrackInfoSetting as MapSettingsLambda

internal class SelectionCallbacks(
    private val kind: Int,
    private val fragment: MapSelectionFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val layer = value
        when (kind) {
            // Kinds 0 and 1 cast their value to MapSelectionItemData, so any other value throws
            // ClassCastException.
            0 -> {
                (layer as MapSelectionItemData)
                fragment.selectionThrottle.debounce {
                    fragment.onLayerSelected(layer.layerId)
                }
            }

            1 -> {
                (layer as MapSelectionItemData)
                fragment.selectionThrottle.debounce {
                    val fragmentManager = fragment.childFragmentManager
                    MapLayerFragment.show(fragmentManager, layer.layerId)
                }
            }

            else -> {
                // Components 1 and 2 are the mode and the segment length, in the order that
                // MapSelectionFragment.Content builds the setting.
                layer as MapSettingsLambda
                val preferences = fragment.viewModel.preferences
                preferences.trackInfoMode = layer.component1()
                preferences.trackInfoSegmentLength = layer.component2()
            }
        }
    }
}
