/*
 * Renders the live values of a track recording (heart rate, speed or pace, elapsed time and
 * distance) as one-line texts inside a pill-shaped button. showRecorderControls reads a state
 * lambda and picks which values to show. TrackRecorderContainer sizes the pill from screen width
 * and layout flags. The value composables format through UnitFormatter and share one padding,
 * while showText and showIconLabel attach a small inline icon after a label.
 */
package app.flow.ops

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import app.common.UnitFormatter
import geo.SpeedPace
import widgets.PillButton

/**
 * Shared by every value label so adjacent values keep the same spacing inside the pill.
 */
private val buttonPadding = PaddingValues(horizontal = 6.dp, vertical = 2.dp)

@Composable
fun showDuration(
    totalMillis: Long,
    modifier: Modifier = Modifier,
) {
    val text = UnitFormatter.formatElapsed(totalMillis)
    // The icon slot receives the placeholder's alternate text as its String argument, which this
    // icon ignores.
    showText(text, modifier.padding(buttonPadding)) { Icon(Icons.Filled.Timer, contentDescription = null) }
}

@Composable
fun showValue(
    value: Float,
    modifier: Modifier = Modifier,
) {
    Text(
        UnitFormatter.toAnnotatedString(UnitFormatter.formatDistance(value)),
        modifier.padding(buttonPadding),
        maxLines = 1,
    )
}

@Composable
fun showClickableValue(
    value: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Text(
        UnitFormatter.toAnnotatedString(UnitFormatter.formatPace(value)),
        modifier.clickable(onClick = onClick).padding(buttonPadding),
        maxLines = 1,
    )
}

@Composable
fun showHeartRate(
    value: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val heartRate = UnitFormatter.toBpm(value)
    showText(heartRate, modifier.clickable(onClick = onClick).padding(buttonPadding)) {
        Icon(Icons.Filled.Favorite, contentDescription = null)
    }
}

@Composable
fun showSpeedOrPace(
    speedMetersPerSecond: Float,
    speedMode: SpeedPace,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any mode other than SPEED is treated as pace.
    if (speedMode == SpeedPace.SPEED) {
        // m/s to km/h
        showSpeed(speedMetersPerSecond * 3.6f, onClick, modifier)
    } else {
        // m/s to minutes per km; too slow to give a meaningful pace below 0.5 m/s
        showClickableValue(if (speedMetersPerSecond >= 0.5) 1000 / (60 * speedMetersPerSecond) else Float.NaN, onClick, modifier)
    }
}

@Composable
fun showSpeed(
    value: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    decimals: Int = 0,
) {
    // Speeds below 1 km/h are shown as standing still
    val shownSpeed = if (value < 1.0f) 0.0f else value
    Text(
        UnitFormatter.toAnnotatedString(UnitFormatter.formatSpeed(shownSpeed, decimals, true)),
        modifier.clickable(onClick = onClick).padding(buttonPadding),
        maxLines = 1,
    )
}

@Composable
fun showText(
    text: String,
    modifier: Modifier = Modifier,
    content: @Composable (String) -> Unit,
) {
    showIconLabel(AnnotatedString(text), modifier, content)
}

@Composable
fun showIconLabel(
    label: AnnotatedString,
    modifier: Modifier,
    content: @Composable (String) -> Unit,
) {
    // The label is followed by a small space and an inline icon slot
    val text = buildAnnotatedString {
        append(label)
        // Putting the separator space in a 0.7em span makes the gap before the icon narrower than
        // a full-size space.
        withStyle(SpanStyle(fontSize = 0.7.em)) {
            append(" ")
        }
        // The id "icon" must match the key in the inlineContent map below, or the placeholder gets
        // no content; "[icon]" is the alternate text handed to the content lambda.
        appendInlineContent("icon", "[icon]")
    }
    Text(
        text,
        modifier,
        maxLines = 1,
        inlineContent = mapOf(
            "icon" to InlineTextContent(Placeholder(0.7.em, 0.7.em, PlaceholderVerticalAlign.Center), content),
        ),
    )
}

@Composable
fun TrackRecorderContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    expandedSensorLayout: Boolean,
    compactLandscapeLayout: Boolean,
    speedMode: SpeedPace,
    content: @Composable RowScope.() -> Unit,
) {
    // Narrow screens shrink the button when more values have to fit next to each other
    val size = if (LocalConfiguration.current.screenWidthDp >= 600 || !compactLandscapeLayout) {
        // Wide screens (600dp or more) and non-compact layouts always get the full 22dp size.
        22.dp
    } else if (expandedSensorLayout && speedMode == SpeedPace.PACE) {
        // The smallest size is used when heart rate is shown next to a pace value.
        18.dp
    } else if (!expandedSensorLayout && speedMode != SpeedPace.PACE) {
        22.dp
    } else {
        20.dp
    }
    PillButton(size, onClick, modifier, PaddingValues(start = 6.dp, top = 2.dp, end = 2.dp, bottom = 2.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(0.dp), verticalAlignment = Alignment.CenterVertically) {
            content()
        }
    }
}

@Composable
fun showRecorderControls(
    state: () -> TrackRecorderViewState,
    onClick: () -> Unit,
    onSpeedPaceClick: () -> Unit,
    onHeartRateClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each flag is wrapped in derivedStateOf, so this composable recomposes only when that flag
    // changes, not on every new reading in the state.
    val heartRateVisible by remember { derivedStateOf { state().heartRateVisible } }
    val sensorsInline by remember { derivedStateOf { state().sensorsInline } }
    val speedVisible by remember { derivedStateOf { state().speedVisible } }
    val speedMode by remember { derivedStateOf { state().speedMode } }
    // Heart-rate visibility becomes expandedSensorLayout and sensorsInline becomes
    // compactLandscapeLayout, so the pill size follows these two flags.
    TrackRecorderContainer(onClick, modifier, heartRateVisible, sensorsInline, speedMode) {
        if (heartRateVisible) {
            showHeartRate(state().heartRate, onHeartRateClick)
        }
        if (speedVisible) {
            // Speed is drawn at most once: here when speedVisible is set, otherwise inside the
            // inline row below.
            showSpeedOrPace(state().speed, speedMode, onSpeedPaceClick)
        }
        // The duration and distance row, plus speed when it is not already shown, animates in and
        // out as sensorsInline toggles.
        AnimatedVisibility(sensorsInline) {
            Row {
                if (!speedVisible) {
                    showSpeedOrPace(state().speed, speedMode, onSpeedPaceClick)
                }
                showDuration(state().stats.duration)
                showValue(state().stats.distance)
            }
        }
    }
}
