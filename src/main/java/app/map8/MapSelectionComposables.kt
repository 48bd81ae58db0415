/*
 * Building blocks for a map layer selection screen, plus pointer, coroutine and packed-float
 * helpers. SelectionCard and ActionButton share the round shape, 4 dp padding and theme button
 * size, and ClickableSelectionChip is a SelectionCard with a fixed label. LayerSelectionList
 * groups layers into optional sections and starts from a saved ScrollPosition. It hands its
 * LazyListState back to the caller when it leaves composition. awaitFinalizedState takes the same
 * u0.G type that executeSuspended passes as receiver to its block. scaleSize reads a Long as two
 * 32-bit float halves, high then low, which is the layout packFloatPair writes.
 */
package app.map8

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ca.A_2
import coil3.compose.AsyncImage
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionOptions
import i0.D_2
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.createCoroutine
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import layergroups.LayerGroup
import app.maplayers.MapLayer
import layertypes.LayerType
import scrolling.ScrollPosition
import app.flow2.AppTheme
import theme.colors
import theme.dimensions
import u0.I_2
import y0.l0_2

/**
 * Every member is a function; the object holds no fields, so nothing is shared between calls.
 */
object MapSelectionComposables {

    // --------------------------------------------------------------------------
    // 1. Chips & Badges
    // --------------------------------------------------------------------------

    /**
     * Small badge showing a short text, e.g. "HD".
     */
    @Composable
    fun TextBadge(
        text: String,
        modifier: Modifier = Modifier,
        containerColor: D_2 = D_2.d,
        contentColor: D_2 = contentColorFor(containerColor)
    ) {
        // contentColor defaults to contentColorFor(containerColor), so a caller passing only a
        // container color still gets a matching content color from the theme.
        Badge(
            modifier = modifier,
            backgroundColor = containerColor,
            contentColor = contentColor
        ) {
            Text(text)
        }
    }

    /**
     * Interactive selection chip.
     */
    @Composable
    fun ClickableSelectionChip(
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Wrapping SelectionCard gives the chip the same fixed round size and the same selected
        // and unselected colors.
        SelectionCard(
            onClick = onClick,
            modifier = modifier,
            isSelected = selected
        ) {
            // The label is always the literal text FI, whatever the arguments are.
            Text("FI")
        }
    }

    /**
     * Row with the region label and an "HD" badge, each shown when requested.
     */
    @Composable
    fun RegionBadge(
        showHd: Boolean,
        selected: Boolean,
        region: String,
        modifier: Modifier,
        showRegion: Boolean
    ) {
        // Children sit 4 dp apart and are centered vertically; when showRegion and showHd are both
        // false, the row is empty.
        Row(
            modifier = androidx.compose.foundation.layout.a_2.c(modifier),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showRegion) {
                RegionLabel(region, null)
            }
            if (showHd) {
                TextBadge("HD")
            }
        }
    }

    // --------------------------------------------------------------------------
    // 2. Thumbnails
    // --------------------------------------------------------------------------

    /**
     * Thumbnail image of a layer, outlined when active and optionally drawn on a tint color.
     */
    @Composable
    fun LayerThumbnail(
        iconResId: Int,
        isActive: Boolean,
        modifier: Modifier,
        shape: Shape,
        tintColor: D_2?
    ) {
        // The box is 54 dp and the image 40 dp, leaving 7 dp on each side, so the 3 dp border
        // drawn on an active thumbnail stays inside that margin without covering the image.
        var boxModifier = modifier.size(54.dp)
        if (isActive) {
            // The border uses the same shape as the image clip, so the outline follows the image
            // outline.
            boxModifier = boxModifier.border(3.dp, MaterialTheme.colors.f(), shape)
        }
        Box(
            modifier = boxModifier,
            contentAlignment = Alignment.Center
        ) {
            // The request is rebuilt on each recomposition. Its placeholder is a ColorDrawable in
            // the theme's imagePlaceholder color, which needs toArgb() because ColorDrawable takes
            // a platform ARGB int.
            val request = E2.g_2(LocalContext.current).apply {
                c = iconResId
                m = ColorDrawable(AppTheme.colors.imagePlaceholder.toArgb())
                l = 0
            }.a()
            // clip comes before background, so the optional tint is clipped to the shape as well.
            var imageModifier = Modifier
                .size(40.dp)
                .clip(shape)
            if (tintColor != null) {
                imageModifier = imageModifier.background(tintColor)
            }
            // A null contentDescription marks the image as decorative for accessibility services.
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = imageModifier
            )
        }
    }

    // --------------------------------------------------------------------------
    // 3. Lists & Cards
    // --------------------------------------------------------------------------

    /**
     * Round outlined button whose colors follow the selection state.
     */
    @Composable
    fun SelectionCard(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        isSelected: Boolean = false,
        enabled: Boolean = true,
        content: @Composable RowScope.() -> Unit
    ) {
        // Border and content both use D_2.c when selected and D_2.g otherwise. The enabled flag
        // does not change the border color.
        val border = BorderStroke(1.dp, if (isSelected) D_2.c else D_2.g)
        val contentPadding = PaddingValues(4.dp)
        val backgroundColor = if (isSelected) {
            AppTheme.colors.selectedButtonBackground
        } else {
            AppTheme.colors.buttonBackground
        }
        // Only the content color has a disabled value (D_2.f); the background stays the
        // selection-dependent theme color.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier.size(AppTheme.dimensions.buttonSize),
            enabled = enabled,
            shape = CircleShape,
            border = border,
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = backgroundColor,
                contentColor = if (isSelected) D_2.c else D_2.g,
                disabledContentColor = D_2.f
            ),
            contentPadding = contentPadding,
            content = content
        )
    }

    /**
     * Round button with fixed colors.
     */
    @Composable
    fun ActionButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        content: @Composable RowScope.() -> Unit
    ) {
        val contentPadding = PaddingValues(4.dp)
        // With elevation set to null there is no shadow. The background is D_2.j in both states,
        // so only the content color shows that the button is disabled.
        Button(
            onClick = onClick,
            modifier = modifier.size(AppTheme.dimensions.buttonSize),
            enabled = enabled,
            elevation = null,
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = D_2.j,
                contentColor = D_2.g,
                disabledBackgroundColor = D_2.j,
                disabledContentColor = D_2.f
            ),
            contentPadding = contentPadding,
            content = content
        )
    }

    /**
     * Shows layers in a lazy list, starting at the index and offset taken from contentPadding.
     * Unless options.ungrouped is set, each section gets a header with its LayerGroup name, and
     * the sections follow LayerGroup's natural ordering. In ungrouped mode the list is one
     * headerless group under LayerGroup.ALL.
     */
    @Composable
    fun LayerSelectionList(
        layers: List<MapLayer>,
        options: MapSelectionOptions,
        onLayerClicked: (MapLayer) -> Unit,
        onInfoClicked: (MapLayer) -> Unit,
        modifier: Modifier = Modifier,
        contentPadding: ScrollPosition = ScrollPosition(0, 0),
        onNavigateToCountry: (LazyListState) -> Unit = {}
    ) {
        val ungrouped = options.ungrouped
        val showSectionHeaders = !ungrouped

        // Layers are grouped into sorted sections unless the options ask for a single list
        val groupedLayers = remember(layers, options) {
            // Because remember is keyed on layers and options, the grouping is recomputed only
            // when one of them changes.
            if (!ungrouped)
                layers.groupBy { layer ->
                    when {
                        // The first matching branch wins. An OVERLAY-type tile layer with country
                        // code fi goes to OVERLAY, not to the Finland group.
                        layer.type == LayerType.OVERLAY -> LayerGroup.OVERLAY
                        // The match is an exact, case-sensitive comparison with "fi". A tile layer
                        // whose code is "FI" falls through to TILE_BASE_LAYER_OTHER_COUNTRIES.
                        layer.isTileLayer && layer.countryCode == "fi" -> LayerGroup.TILE_BASE_LAYER_FINLAND
                        layer.isTileLayer -> LayerGroup.TILE_BASE_LAYER_OTHER_COUNTRIES
                        else -> LayerGroup.WORLD
                    }}.toSortedMap()
            else
                mapOf(LayerGroup.ALL to layers)
        }

        // The index and offset are used only when the state is first created, so later changes to
        // contentPadding do not move the list.
        val scrollState = rememberLazyListState(contentPadding.index, contentPadding.offset)

        LazyColumn(
            modifier = modifier.testTag("mapSelectionList"),
            state = scrollState,
            contentPadding = PaddingValues(bottom = 8.dp)
        ) {
            // Each group adds a header item before its rows, so list indices count header rows
            // too. This matters when a saved index is restored.
            groupedLayers.forEach { (category, groupLayers) ->
                if (showSectionHeaders) {
                    item {
                        Text(text = category.name)
                    }
                }

                // Each row's callbacks capture that row's own layer, so a click reports the layer
                // that was tapped.
                items(groupLayers) { layer ->
                    LayerSelectionRow(
                        layer = layer,
                        options = options,
                        onLayerClicked = { onLayerClicked(layer) },
                        onInfoClicked = { onInfoClicked(layer) }
                    )
                }
            }
        }

        // Hands the list state to the caller when the list leaves the composition
        DisposableEffect(Unit) {
            // The effect is keyed on Unit, so it fires once, when the list leaves composition, and
            // not when layers or options change. The caller receives the live state and can read
            // its final scroll position.
            onDispose {
                onNavigateToCountry(scrollState)
            }
        }
    }

    // --------------------------------------------------------------------------
    // 4. Utils / Helpers
    // --------------------------------------------------------------------------

    @Composable
    fun SourceSummaryText(
        sources: List<String>,
        modifier: Modifier,
        iconAnnotation: Int?
    ) {
        // The optional annotation string goes first, then the sources in order, joined by ", ".
        // For example, annotation X with sources [A, B] gives "X, A, B"; no annotation and no
        // sources give an empty string.
        val parts = ArrayList<String>()
        if (iconAnnotation != null) {
            parts.add(stringResource(iconAnnotation))
        }
        parts.addAll(sources)
        val text = parts.joinToString(", ")

        Text(
            text = text,
            modifier = modifier,
            color = LocalContentColor.current.copy(alpha = ContentAlpha.c),
            style = MaterialTheme.typography.j
        )
    }

    /**
     * Suspends until no pointer of the current event is pressed any more.
     */
    suspend fun awaitFinalizedState(snapshot: u0.G) {
        // Begins with the changes of the event already at hand. It returns as soon as a change
        // list has no entry with d set, and an empty list returns at once. Otherwise it reads the
        // next list with u0.j_2.Final and checks again.
        var changes: List<u0.t_2> = snapshot.x.K.a
        while (true) {
            var anyPressed = false
            for (i in changes.indices) {
                if (changes[i].d) {
                    anyPressed = true
                    break
                }
            }
            if (!anyPressed) {
                return
            }
            changes = snapshot.c(u0.j_2.Final).a
        }
    }

    /**
     * Registers a pointer event handler on [node] and runs [block] in it
     * for as long as the calling coroutine is active.
     */
    suspend fun executeSuspended(
        node: I_2,
        block: suspend u0.G.() -> Unit
    ) {
        // The caller's context is captured here because inside the loop lambda, coroutineContext
        // would refer to the coroutine started below. The loop reruns block until the caller's
        // context is no longer active.
        val context = coroutineContext
        val loop: suspend u0.G.() -> Unit = {
            while (context.isActive) {
                block()
            }
        }
        // The caller stays suspended until continuation is resumed. The handler receives that
        // continuation, is added to node.L, and is used as both receiver and completion of the
        // loop coroutine. The loop is started while node.L's lock is still held.
        suspendCancellableCoroutine<Unit> { continuation ->
            val handler = u0.G(node, continuation)
            synchronized(node.L) {
                node.L.b(handler)
                loop.createCoroutine(handler, handler).resume(Unit)
            }
            // The cancellation callback is attached only after the handler is registered, so it
            // always gets the handler already added to node.L.
            continuation.invokeOnCancellation(A0.u0_2(26, handler))
        }
    }

    /**
     * Starts [block] on [receiver] as a cancellable coroutine; a failure while
     * starting is reported to [completion] and rethrown.
     */
    fun <T> startCancellable(
        block: suspend r9.a_2<T>.() -> T,
        receiver: r9.a_2<T>,
        completion: r9.a_2<T>
    ) {
        // Creation and start both sit inside the try. Any exception from either is first delivered
        // to completion as a failure, then rethrown to the caller.
        try {
            val continuation = block.createCoroutineUnintercepted(receiver, completion).intercepted()
            w9.a_2.g(continuation, Result.success(Unit))
        } catch (e: Throwable) {
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }

    /**
     * Multiplies the values from h0.k_2.d and h0.k_2.b by the high and low float halves of
     * scaleFactor, then passes both products to c6.s_2.m in that order. For example, if those
     * values are 100 and 40 and the factor is packFloatPair(2f, 0.5f), the products are 200 and
     * 20.
     */
    fun scaleSize(size: Long, scaleFactor: Long): Long {
        val sourceWidth = h0.k_2.d(size)
        if (scaleFactor == l0_2.a) {
            A_2.d0("ScaleFactor is unspecified")
        }
        // Float.fromBits reinterprets the raw bits rather than converting the number; shr 32
        // followed by toInt keeps the high word.
        val width = Float.fromBits((scaleFactor shr 32).toInt()) * sourceWidth
        val x = h0.k_2.b(size)
        if (scaleFactor == l0_2.a) {
            A_2.d0("ScaleFactor is unspecified")
        }
        // The mask keeps the low word, and toInt passes those same bits unchanged to
        // Float.fromBits.
        val height = Float.fromBits((scaleFactor and 0xFFFFFFFFL).toInt()) * x

        return c6.s_2.m(width, height)
    }

    /**
     * Puts first's raw float bits in the high 32 bits and second's in the low 32 bits. The mask on
     * second blocks sign extension: -1f has bits 0xBF800000, and toLong alone would fill the upper
     * 32 bits with ones and overwrite first.
     */
    fun packFloatPair(first: Float, second: Float): Long {
        return (second.toRawBits().toLong() and 0xFFFFFFFFL) or
                (first.toRawBits().toLong() shl 32)
    }
}
