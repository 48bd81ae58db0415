/*
 * Builds the content of a wrapping row: a help icon, a message chosen from the purchase UI state,
 * a weighted spacer and a help label. Every child is aligned to the bottom of its line, so the 24
 * dp icon and the two text styles line up along their lower edges, also when the row wraps.
 */
package app.purchase.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obrotia.maastokartat.R
import app.flow2.AppTheme
import app.colors.getCurrentColors
import app.purchase.model.UiState

/**
 * Returns a lambda instead of drawing directly, so a caller can pass it as FlowRow content; align
 * and weight are only available inside FlowRowScope.
 */
@OptIn(ExperimentalLayoutApi::class)
fun HelpFlowRowContent(state: UiState): @Composable FlowRowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Outlined.HelpOutline,
        contentDescription = null,
        modifier = Modifier.size(24.dp).align(Alignment.Bottom),
        tint = AppTheme.getCurrentColors().iconColor
    )

    val text = when (state) {
        // Only PurchaseFailed selects the failure message; every other state shows the thank-you
        // text.
        UiState.PurchaseFailed -> stringResource(R.string.purchase_failed_message)
        else -> stringResource(R.string.thank_you_message)
    }
    Text(
        text = text,
        modifier = Modifier.align(Alignment.Bottom),
        style = MaterialTheme.typography.body1
    )
    // Takes the rest of the line so the help text follows after it
    Spacer(Modifier.weight(1f, fill = true).width(32.dp))

    Text(
        text = stringResource(R.string.help_text),
        modifier = Modifier.align(Alignment.Bottom),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.button
    )
}
