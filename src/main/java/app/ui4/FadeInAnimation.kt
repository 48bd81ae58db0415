/*
 * Replays a fade from 0 to 1.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

suspend fun fadeInAnimation(animatable: Animatable<Float, AnimationVector1D>) {
    // Snapping first restarts the fade from 0 on every call, even if an earlier run stopped
    // part-way.
    animatable.snapTo(0.0f);
    // The tween lasts 500 ms with no delay.
    val repeatMode: TweenSpec<Float> = tween(500, 0, FastOutSlowInEasing);
    animatable.animateTo(1.0f, repeatMode);
}
