/*
 * Builds a new AnimatedValues from the stored width and height on every call.
 */
package app.ui

class SizeFactory(
    private val width: Int,
    private val height: Int,
) : () -> AnimatedValues {
    override fun invoke(): AnimatedValues = AnimatedValues(width, height)
}
