/*
 * Supplies the body of an animated-visibility block that shows previous and next carousel buttons
 * plus one view-model action. Each composition reads the visible flag and the navigator's
 * hasPrevious and hasNext states to decide which buttons show. The three callbacks are cached in
 * the composer, each in its own replaceable group and keyed on the object it wraps, and then all
 * are passed to ActionButtons.
 */
package app.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.track.ActionReference
import app.ui.ActionButtons
import app.ui4.CarouselNavigator
import com.obrotia.maastokartat.main.MapFragment
import kotlin.reflect.KFunction0

class AnimatedVisibilityContent3(
    val carouselNavigator: CarouselNavigator,
    val fragment: MapFragment,
    val visible: MutableState<Boolean>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val isVisible = visible.value
        val carouselNavigator = this.carouselNavigator
        // A direction shows only while the block is visible and the navigator allows it. For
        // example, visible true, hasPrevious false and hasNext true give showPrevious false and
        // showNext true.
        val showPrevious = isVisible && carouselNavigator.hasPrevious.value
        val showNext = visible.value && carouselNavigator.hasNext.value

        composer.startReplaceableGroup(-982310582)
        val navigatorChanged = composer.changed(carouselNavigator)
        var previousAction = composer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, as on first composition. Otherwise the
        // wrapper is rebuilt only when the navigator instance differs from the last composition,
        // so the same callback object survives recompositions.
        if (navigatorChanged || previousAction === Composer.Empty) {
            previousAction = ActionReference(carouselNavigator)
            composer.updateRememberedValue(previousAction)
        }
        val onPrevious = previousAction as KFunction0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-982308634)
        val navigatorChanged2 = composer.changed(carouselNavigator)
        var nextAction = composer.rememberedValue()
        if (navigatorChanged2 || nextAction === Composer.Empty) {
            nextAction = TrackInfoListener(carouselNavigator)
            composer.updateRememberedValue(nextAction)
        }
        val onNext = nextAction as Function0<Unit>
        composer.endReplaceableGroup()

        val mainViewModel = fragment.viewModel
        composer.startReplaceableGroup(-982306822)
        val viewModelChanged = composer.changed(mainViewModel)
        var viewModelAction = composer.rememberedValue()
        if (viewModelChanged || viewModelAction === Composer.Empty) {
            viewModelAction = ActionReference(mainViewModel)
            composer.updateRememberedValue(viewModelAction)
        }
        val onViewModelAction = viewModelAction as KFunction0<Unit>
        composer.endReplaceableGroup()

        ActionButtons(showPrevious, showNext, onPrevious, onNext, onViewModelAction, null, composer, 0)
    }
}
