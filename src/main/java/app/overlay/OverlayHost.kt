/*
 * Shows Compose content in a separate overlay window tied to the caller's composition. Overlay
 * creates one OverlayLayout per entry into the composition and shows it while that entry lasts. It
 * keeps the layout's parameters and position provider up to date, and feeds it the host's bounds
 * and layout direction. The host node itself takes no space in the parent layout.
 */
package app.overlay

import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import java.util.UUID

object OverlayHost {
    /** Test tag handed to the overlay window. */
    val localOverlayTag = staticCompositionLocalOf { "" }

    @Composable
    fun Overlay(
        positionProvider: OverlayPositionProvider,
        onDismissRequest: (() -> Unit)? = null,
        properties: OverlayProperties,
        content: @Composable () -> Unit,
    ) {
        val view = LocalView.current
        val density = LocalDensity.current
        val tag = localOverlayTag.current
        val layoutDirection = LocalLayoutDirection.current
        val parentComposition = rememberCompositionContext()
        // Because the overlay content is set only once, reading through this state lets that
        // lambda always call the latest content.
        val currentContent by rememberUpdatedState(content)
        // rememberSaveable keeps the same id when the host activity or process state is restored.
        val overlayId = rememberSaveable { UUID.randomUUID() }
        // Passing the parent composition context lets the overlay content see the caller's
        // composition locals.
        val overlayLayout = remember {
            OverlayLayout(onDismissRequest, properties, tag, view, density, positionProvider, overlayId).apply {
                setContent(parentComposition) { currentContent() }
            }
        }

        // The composition is disposed before the window is dismissed, so the content stops before
        // its window goes away.
        DisposableEffect(overlayLayout) {
            overlayLayout.show()
            overlayLayout.updateParameters(onDismissRequest, properties, tag, layoutDirection)
            onDispose {
                overlayLayout.disposeComposition()
                overlayLayout.dismiss()
            }
        }

        // This runs after every successful recomposition, so changed callbacks or properties reach
        // the layout without rebuilding it.
        SideEffect {
            overlayLayout.updateParameters(onDismissRequest, properties, tag, layoutDirection)
        }

        // When the provider changes, the overlay moves to match it at once instead of waiting for
        // the next position update.
        DisposableEffect(positionProvider) {
            overlayLayout.positionProvider = positionProvider
            overlayLayout.updatePosition()
            onDispose {}
        }

        // Position tracking runs while the overlay is in the composition and is cancelled when it
        // leaves.
        LaunchedEffect(overlayLayout) {
            overlayLayout.trackPosition()
        }

        // Each time the host is positioned, its bounds are passed on so the overlay can be placed
        // relative to them.
        val modifier = Modifier.onGloballyPositioned { overlayLayout.updateParentBounds(it) }
        // Any children are measured with the incoming constraints, but the reported size is 0 by
        // 0, and the layout direction is recorded on each pass.
        val measurePolicy = remember(overlayLayout, layoutDirection) {
            MeasurePolicy { measurables, constraints ->
                overlayLayout.parentLayoutDirection = layoutDirection
                val placeables = ArrayList<Placeable>(measurables.size)
                measurables.forEach { placeables.add(it.measure(constraints)) }
                layout(0, 0, placementBlock = BuilderActionList(placeables))
            }
        }
        Layout(modifier = modifier, measurePolicy = measurePolicy)
    }

    fun isSecure(view: View): Boolean {
        val params = (view.rootView.layoutParams as? WindowManager.LayoutParams) ?: return false
        // Returns whether bit 8192 is set in the root window's flags; a root view without window
        // layout params gives false.
        return params.flags and 8192 != 0
    }
}
