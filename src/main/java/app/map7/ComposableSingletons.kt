/*
 * Holds fixed composable lambdas: a sheet that shows the map layer picker with a hard-coded loaded
 * state, a button label read from a string resource, and a surface that wraps the sheet.
 */
package app.map7

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.mapinfo.MapInfoLoaded
import app.maplayer.MapLayerPicker
import app.subscription.PlusSubscriptionState

object ComposableSingletons {
    val sheetContent: @Composable () -> Unit = {
        val initialState = MapInfoLoaded(
            MapInfoUiData(
                MapInfo(2131952031, 2131952031, 2131231009),
                PlusSubscriptionState(false, false, false, true, 12)
            )
        )
        MapLayerPicker(initialState, {}, null)
    }

    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131952268))
    }

    /**
     * Reuses sheetContent as the Surface body, so the picker is drawn on the theme's surface
     * color.
     */
    val scaffoldContent: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.surface, content = sheetContent)
    }
}
