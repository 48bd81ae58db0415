// Decompiled composables moved unchanged out of MapUtilsKt.kt: nothing calls them, and they need Compose
// parts the tree lacks (AppTheme, TopBarLayout, the showcase overlay, the message host state, ...).
// This file stays out of the build.

package app.flow2

import android.content.Context
import android.location.Location
import android.os.Looper
import android.text.Spanned
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalAccessibilityManager
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.runtime.R
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maps.LanmeRexView as MapController
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.tan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.location.LocationSource as LocationClient
import app.location.LocationUnavailableException
import app.location.LocationSource
import app.location.OnCanceledListener
import kotlin.coroutines.resumeWithException
import app.location.LocationKey as LocationUpdateCallback
import app.location.LocationUpdateRequest
import okhttp3.internal.parseHexDigit
import okio.Buffer
import showcase.LocalShowcaseState
import showcase.LocalShowcaseStyle
import showcase.ShowcaseOverlay
import showcase.ShowcaseState
import showcase.ShowcaseStyle
import app.geometry.PointInt

@Composable
internal fun FadeHost(modifier: Modifier, content: @Composable (Any?) -> Unit) {
    val state = remember { FadeHostState() }
    // This host never receives a message, so the shown message is always null.
    if (state.current != null) {
        state.current = null
        val keys = ArrayList<Any?>(state.items.size)
        for (index in 0 until state.items.size) {
            keys.add(null)
        }
        val keysToShow = keys.toMutableList()
        if (!keysToShow.contains(null)) {
            keysToShow.add(null)
        }
        state.items.clear()
        for (key in keysToShow.filterNotNull()) {
            if (key != null) {
                throw ClassCastException()
            }
            state.items.add(FadeItem { children -> children() })
        }
    }
    Box(modifier) {
        state.scope = currentRecomposeScope
        val items = state.items
        for (index in 0 until items.size) {
            val item = items[index]
            key(null) {
                item.transition { content(null) }
            }
        }
    }
}

@Composable
fun AppTopBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    titleFontSize: Float = 20f,
    showNavigationIcon: Boolean,
    showCloseAction: Boolean,
    actions: @Composable RowScope.() -> Unit = {},
    containerColor: Color = AppTheme.colorScheme.barColor,
    contentColor: Color = barContentColorFor(containerColor),
    elevation: Dp = BarDefaults.Elevation,
    onNavigationClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    val barTitle: @Composable () -> Unit = {
        ProvideTextStyle(LocalTextStyle.current.copy(fontSize = titleFontSize.sp)) {
            title()
        }
    }
    val barNavigationIcon: (@Composable () -> Unit)? = if (showNavigationIcon) {
        {
            IconButton(onClick = onNavigationClick) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    } else {
        null
    }
    val barActions: @Composable RowScope.() -> Unit = if (showCloseAction) {
        {
            actions()
            IconButton(onClick = onCloseClick) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
    } else {
        actions
    }
    TopBarLayout(barTitle, modifier, barNavigationIcon, barActions, containerColor, contentColor, elevation)
}

@Composable
fun ShowcaseHost(
    showShowcase: Boolean,
    onShowcaseCompleted: () -> Unit,
    modifier: Modifier = Modifier,
    showcaseState: ShowcaseState,
    showcaseStyle: ShowcaseStyle = LocalShowcaseStyle.current,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier) {
        CompositionLocalProvider(
            LocalShowcaseState provides showcaseState,
            LocalShowcaseStyle provides showcaseStyle,
        ) {
            content()
        }
        if (showShowcase) {
            ShowcaseOverlay(showcaseState, onShowcaseCompleted)
        }
    }
}

@Composable
fun MessageHost(
    state: MessageHostState,
    modifier: Modifier = Modifier,
    message: @Composable (Any?) -> Unit = {},
) {
    val currentMessage = state.currentMessage
    val accessibilityManager = LocalAccessibilityManager.current
    LaunchedEffect(currentMessage) {
        if (currentMessage == null || accessibilityManager == null) {
            return@LaunchedEffect
        }
    }
    FadeHost(modifier, message)
}

@Composable
fun PainterIconButton(
    painter: Painter,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    alpha: Float = LocalIconAlpha.current,
) {
    LongPressIconButton(onClick, modifier, onLongClick, false, null) {
        Icon(painter = painter, contentDescription = contentDescription, modifier = Modifier.alpha(alpha))
    }
}

@Composable
fun VectorIconButton(
    imageVector: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PlainIconButton(onClick, modifier) {
        Icon(imageVector, contentDescription)
    }
}
