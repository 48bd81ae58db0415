package app.map8

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.map.selection.MapSelectionItemData
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionOptions

/** The track-info display setting handed through the layer list: the info mode and the segment length in minutes. */
data class TrackInfoSetting(val mode: Int, val segmentLengthInMinutes: Int)

/**
 * The map layers to choose from: a row per layer (thumbnail, name, a check when selected and
 * [MapSelectionOptions.showSelectionState] is set); a tap selects the layer, the info button asks for its details.
 */
@Composable
fun LayerSelectionList(
    items: List<MapSelectionItemData>,
    options: MapSelectionOptions,
    onLayerSelected: (MapSelectionItemData) -> Unit,
    onLayerInfoSelected: (MapSelectionItemData) -> Unit,
    modifier: Modifier = Modifier,
    layerTypeAndTrackInfoLength: TrackInfoSetting,
    onModeAndSegmentLengthSelected: (TrackInfoSetting) -> Unit,
) {
    LazyColumn(modifier = modifier.testTag("mapSelectionList")) {
        items(items, key = { it.layerId }) { item ->
            Row(
                modifier = Modifier
                    .clickable { onLayerSelected(item) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(item.iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                )
                Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                    Text(stringResource(item.titleResId), style = MaterialTheme.typography.subtitle1)
                }
                if (options.showSelectionState && item.selected) {
                    Icon(Icons.Filled.Check, contentDescription = null)
                }
                IconButton(onClick = { onLayerInfoSelected(item) }) {
                    Icon(Icons.Filled.Info, contentDescription = null)
                }
            }
        }
    }
}
