/*
 * Suspends while animating the owner's alpha to 0 with a tween.
 */
package app.ui

suspend fun AlphaAnimator(owner: AnimatedValues) {
    owner.alpha.animateTo(0.0f, ColumnIndexUtil.tween(400.0f, 0.5f, 1))
}
