package com.obrotia.maastokartat.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.layoutId
import app.compass.MapCompassControls
import app.flow.ops.heartRateVisible
import app.flow.ops.sensorsInline
import app.flow.ops.showRecorderControls
import app.flow.ops.speedVisible
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obrotia.maastokartat.R
import overlay.OverlayState
import sheet.MapSheetState

/**
 * The map screen's controls, as the children "topRow" (top bar, search field, compass) and "zoomButtons" (the map and
 * recording buttons) of [MapFragment.MapLayout]'s constraint layout. The sizes of the top panels are reported in the
 * given states, which place the compass.
 */
@Composable
fun MapControlsContent(
    compassTopPadding: Dp,
    zoomButtonsTopPadding: Dp,
    topRowSpacing: Dp,
    showTopBar: Boolean,
    showSearchPanel: Boolean,
    topBarHeight: MutableIntState,
    topBarWidth: MutableIntState,
    searchPanelHeight: MutableIntState,
    searchPanelWidth: MutableIntState,
    containerWidth: MutableIntState,
    overlayState: OverlayState,
    hasSearchResults: () -> Boolean,
    isSearchOpen: () -> Boolean,
    isTopBarShown: () -> Boolean,
    onMenuClicked: () -> Unit,
    onZoomInClicked: () -> Unit,
    onZoomOutClicked: () -> Unit,
    onCompassClicked: () -> Unit,
    onMyLocationClicked: () -> Unit,
    onLayersClicked: () -> Unit,
    onRecordClicked: () -> Unit,
    onStopRecordClicked: () -> Unit,
    on3dModeClicked: () -> Unit,
    onDestinationClicked: () -> Unit,
    onClearDestinationClicked: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onSettingsClicked: () -> Unit,
    onInfoClicked: () -> Unit,
    onHeartRateClicked: () -> Unit,
    onSheetVisibleChange: (Boolean) -> Unit,
    onSearchClosed: () -> Unit,
    onSearchOpenChange: (Boolean) -> Unit,
    compass: MapCompassControls? = null,
    recorder: MapRecorderPill? = null,
) {
    Column(
        Modifier.layoutId("topRow").fillMaxWidth().onSizeChanged { containerWidth.intValue = it.width },
        verticalArrangement = Arrangement.spacedBy(topRowSpacing),
    ) {
        if (showTopBar) {
            Row(
                Modifier.onSizeChanged {
                    topBarWidth.intValue = it.width
                    topBarHeight.intValue = it.height
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onMenuClicked) {
                    Icon(Icons.Filled.Menu, stringResource(R.string.content_description_navigation_menu))
                }
                IconButton({ onSearchOpenChange(!isSearchOpen()) }) {
                    Icon(Icons.Filled.Search, stringResource(R.string.map_controls_search))
                }
                IconButton(onSettingsClicked) { Icon(Icons.Filled.Settings, stringResource(R.string.map_controls_settings)) }
                IconButton(onInfoClicked) { Icon(Icons.Filled.Info, stringResource(R.string.map_controls_info)) }
            }
        }
        if (isSearchOpen()) {
            var query by rememberSaveable { mutableStateOf("") }
            Row(
                Modifier.fillMaxWidth().onSizeChanged {
                    searchPanelWidth.intValue = it.width
                    searchPanelHeight.intValue = if (showSearchPanel) it.height else 0
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextField(
                    query,
                    {
                        query = it
                        onSearchQueryChange(it)
                    },
                    Modifier.weight(1f),
                    singleLine = true,
                    placeholder = { Text(stringResource(R.string.map_controls_search)) },
                )
                IconButton({
                    onSearchClosed()
                    onSearchOpenChange(false)
                }) { Icon(Icons.Filled.Close, stringResource(R.string.content_description_close)) }
            }
        }
        IconButton(onCompassClicked, Modifier.padding(top = compassTopPadding, start = 8.dp)) {
            Icon(Icons.Filled.KeyboardArrowUp, stringResource(R.string.map_controls_compass), Modifier.rotate(compass?.rotation ?: 0f))
        }
    }
    val bottomInset = with(LocalDensity.current) { overlayState.bottomInset.toDp() }
    Column(
        Modifier.layoutId("zoomButtons").padding(top = zoomButtonsTopPadding, end = 8.dp, bottom = bottomInset),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        MapButton(onZoomInClicked) { Text("+") }
        MapButton(onZoomOutClicked) { Text("\u2212") }
        MapButton(onMyLocationClicked) { Icon(Icons.Filled.LocationOn, stringResource(R.string.map_controls_my_location)) }
        if (compass?.showFollowHeading == true) {
            MapButton(compass.onFollowHeadingClicked) { Icon(Icons.Filled.KeyboardArrowUp, stringResource(R.string.map_controls_follow_heading)) }
        }
        MapButton(onLayersClicked) { Icon(Icons.Filled.List, stringResource(R.string.map_controls_layers)) }
        MapButton(on3dModeClicked) { Text(stringResource(R.string.map_controls_3d)) }
        MapButton(onRecordClicked) { Icon(Icons.Filled.PlayArrow, stringResource(R.string.map_controls_record)) }
        MapButton(onStopRecordClicked) { Icon(Icons.Filled.Clear, stringResource(R.string.map_controls_stop)) }
        // The pill shows once it has something to show: the heart rate, the speed or a recording's values
        if (recorder != null && with(recorder.state()) { heartRateVisible || speedVisible || sensorsInline }) {
            showRecorderControls(recorder.state, recorder.onClick, recorder.onSpeedPaceClick, recorder.onHeartRateClick)
        }
        MapButton(onDestinationClicked) { Icon(Icons.Filled.Place, stringResource(R.string.map_controls_destination)) }
        MapButton(onClearDestinationClicked) {
            Icon(Icons.Filled.Close, stringResource(R.string.map_controls_clear_destination))
        }
        MapButton(onHeartRateClicked) { Icon(Icons.Filled.Favorite, stringResource(R.string.map_controls_heart_rate)) }
    }
}

@Composable
private fun MapButton(onClick: () -> Unit, content: @Composable () -> Unit) =
    SmallFloatingActionButton(onClick, content = content)

/** The map screen's bottom sheet: its title, a handle that pulls it to full height and a close button. */
@Composable
fun MapSheetContent(sheetState: MapSheetState, visible: Boolean, onClose: () -> Unit) {
    if (!visible) return
    Surface(tonalElevation = 4.dp) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.map_controls_sheet_title), Modifier.weight(1f).padding(start = 8.dp))
            IconButton({ sheetState.expanded = !sheetState.expanded }) {
                Icon(if (sheetState.expanded) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowUp, null)
            }
            IconButton(onClose) { Icon(Icons.Filled.Close, stringResource(R.string.content_description_close)) }
        }
    }
}
