/*
 * Waits a whole number of seconds, then runs a pulse on the animatable toward 1 that repeats
 * without end.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun delayedPulseAnimation(delaySeconds: Int, animatable: Animatable<Float, AnimationVector1D>) {
    // Multiplying by 1000L keeps the product Long, so large second counts do not overflow Int.
    val millis: Long = delaySeconds * 1000L;
    delay(millis);
    val duration: Int = 2000;
    // Each 2000 ms leg reverses direction, and the repeat is infinite, so animateTo suspends until
    // the coroutine is cancelled.
    val animator: InfiniteRepeatableSpec<Float> = infiniteRepeatable(tween(duration, 0, FastOutLinearInEasing), RepeatMode.Reverse);
    animatable.animateTo(1.0f, animator);
}
