/*
 * Composable lambda with three modes chosen by kind. Kinds 0 and 1 lay out the zoom controls in a
 * ConstraintLayout below a guideline measured from the top. They remember the constraint block so
 * it is rebuilt only when its inputs change, and after composition they run the helpers-changed
 * callback if the layout's helper set changed. Any other kind, reached through the second
 * constructor with kind 2, passes its stored map fragment, surface state, modifier and content to
 * drawSurfaceContent.
 */
package app.track

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.compose.drawSurfaceContent
import app.mapbase.BaseMapFragment
import app.mapui.drawZoomBackdrop
import app.quamerix.planning.ConstraintDialogAction
import app.surface.SurfaceState

class TrackMapContent private constructor(
    private val kind: Int,
    private val screenState: MutableState<Unit>,
    private val subject: Any,
    private val auxiliary: Any,
    private val leading: Any,
    private val trailing: Function<*>,
) : Function2<Composer, Int, Unit> {

    /**
     * Stores onHelpersChanged as auxiliary, onZoomIn as leading and onZoomOut as trailing, with
     * kind passed through unchanged.
     */
    constructor(
        screenState: MutableState<Unit>,
        scope: ConstraintLayoutScope,
        onHelpersChanged: () -> Unit,
        onZoomIn: () -> Unit,
        onZoomOut: () -> Unit,
        kind: Int,
    ) : this(kind, screenState, scope, onHelpersChanged, onZoomIn, onZoomOut)

    constructor(
        mapFragment: BaseMapFragment,
        screenState: MutableState<Unit>,
        surfaceState: SurfaceState,
        modifier: Modifier,
        content: ComposableLambda,
    ) : this(2, screenState, mapFragment, surfaceState, modifier, content)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Skips the whole body only when the low change bits equal 2 and the composer
                // allows skipping; any other combination recomposes.
                if ((changed and 3) != 2 || !composer.skipping) {
                    screenState.value = Unit
                    val scope = subject as ConstraintLayoutScope
                    // Captured before reset so that a change in guidelines or other helpers during
                    // this pass can be detected below.
                    val startCount = scope.helpersHashCode
                    scope.reset()
                    composer.startReplaceableGroup(949859033)
                    val (refs) = scope.createRefs()
                    val dim = scope.createGuidelineFromTop(0.24f)
                    val context = composer.consume(LocalConfiguration)
                    // Configurations 600 dp high or more count as tall; the zoom block is shown
                    // only for them.
                    val isTall = context.screenHeightDp >= 600
                    composer.startReplaceableGroup(169199123)
                    val block =
                        composer.let {
                            val key1 = it.changed(dim)
                            val key2 = it.changed(isTall)
                            val value = it.rememberedValue()
                            // Reuses the remembered block unless the guideline or the tall flag
                            // changed, or nothing is remembered yet in this slot.
                            if ((key1 or key2) || value == Composer.Empty) ConstrainAsBlock(dim, isTall).also { lambda -> it.updateRememberedValue(lambda) }
                            else value
                        } as (ConstrainScope) -> Unit
                    composer.endReplaceableGroup()
                    val constrainAs = scope.run { Modifier.constrainAs(refs, block) }
                    val onZoomIn = leading as Function0<Unit>
                    val onZoomOut = trailing as Function0<Unit>
                    drawZoomBackdrop(onZoomIn, onZoomOut, constrainAs, composer, 0, 0)
                    composer.endReplaceableGroup()
                    if (scope.helpersHashCode != startCount) {
                        // SideEffect defers the callback until the composition is applied, so it
                        // runs once for each pass in which the helpers changed.
                        SideEffect(auxiliary as Function0<Unit>, composer)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    screenState.value = Unit
                    val sub = subject as ConstraintLayoutScope
                    val startCount = sub.helpersHashCode
                    sub.reset()
                    composer.startReplaceableGroup(-673398200)
                    val (refs) = sub.createRefs()
                    val context = composer.consume(LocalConfiguration)
                    // For example, a 700 dp tall screen places the guideline at 24% of the height
                    // and a 500 dp one at 30%.
                    val dimension = if (context.screenHeightDp >= 600) 0.24f else 0.3f
                    val dim = sub.createGuidelineFromTop(dimension)
                    composer.startReplaceableGroup(1779405584)
                    val block =
                        composer.let {
                            val key4 = it.changed(dim)
                            val key5 = it.rememberedValue()
                            // Rebuilt only when the guideline changes or the slot is empty; unlike
                            // kind 0, no visibility flag is passed.
                            if (key4 || (key5 == Composer.Empty)) ConstraintDialogAction(0, dim).also { lambda -> it.updateRememberedValue(lambda) }
                            else key5
                        } as (ConstrainScope) -> Unit
                    composer.endReplaceableGroup()
                    val constrainAs = sub.run { Modifier.constrainAs(refs, block) }
                    val onZoomIn = leading as Function0<Unit>
                    val onZoomOut = trailing as Function0<Unit>
                    drawZoomBackdrop(onZoomIn, onZoomOut, constrainAs, composer, 0, 0)
                    composer.endReplaceableGroup()
                    if (sub.helpersHashCode != startCount) {
                        SideEffect(auxiliary as Function0<Unit>, composer)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    val onButtonsRendered = trailing as ComposableLambda
                    // Only the low change bits are checked here; the stored arguments are cast
                    // back to their constructor types and passed straight through.
                    drawSurfaceContent(
                        subject as BaseMapFragment,
                        screenState,
                        auxiliary as SurfaceState,
                        leading as Modifier,
                        onButtonsRendered,
                        composer,
                        48,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
