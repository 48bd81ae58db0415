package app.quamerix.planning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.map5.BaseMapFragment
import com.obrotia.maastokartat.map.MapViewModel

/** The map's view model, as the planning map's controls reach it. */
internal fun BaseMapFragment.getMapViewModel(): MapViewModel = mapViewModel

/** A zoom-in button above a zoom-out button. */
@Composable
fun ZoomButtons(onZoomIn: () -> Unit, onZoomOut: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        FloatingActionButton(onClick = onZoomIn) { Text("+") }
        FloatingActionButton(onClick = onZoomOut) { Text("\u2212") }
    }
}
