package app.maplayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.mapinfo.MapInfoLoaded
import app.mapinfo.MapInfoState
import com.obrotia.maastokartat.R

/** The map layer info dialog's content: the layer's picture, name and description, and a button back to the layers. */
@Composable
fun MapLayerPicker(state: MapInfoState, onClose: () -> Unit, modifier: Modifier?) {
    val data = (state as? MapInfoLoaded)?.data ?: return
    val info = data.mapInfo
    Column(
        (modifier ?: Modifier).fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(info.imageResId), contentDescription = null, modifier = Modifier.fillMaxWidth())
        Text(stringResource(info.titleResId), style = MaterialTheme.typography.h6, modifier = Modifier.padding(top = 16.dp))
        Text(stringResource(info.descriptionResId), modifier = Modifier.padding(top = 8.dp))
        Button(onClick = onClose, modifier = Modifier.padding(top = 16.dp)) {
            Text(stringResource(R.string.map_layers_button))
        }
    }
}
