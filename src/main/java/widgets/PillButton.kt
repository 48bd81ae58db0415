package widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A pill-shaped clickable surface (written from its one caller, app.flow.ops.TrackRecorderContainer, the map's
 * track recorder pill): [size] is the radius of its round ends, so the pill is at least twice as tall; its
 * [content] sits inside [contentPadding].
 */
@Composable
fun PillButton(
    size: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.heightIn(min = size * 2),
        shape = RoundedCornerShape(size),
        tonalElevation = 2.dp,
        shadowElevation = 2.dp,
    ) {
        Box(Modifier.padding(contentPadding), contentAlignment = Alignment.CenterStart) { content() }
    }
}
