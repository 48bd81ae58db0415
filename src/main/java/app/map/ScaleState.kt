/*
 * Immutable snapshot of the scale bar; visible, length and label only alias enabled,
 * scaleLineWidth and text.
 */
package app.map

data class ScaleState(
  val enabled: Boolean = false,
  val scaleLineWidth: Float = Float.NaN,
  val text: String = "",
) {
  val visible: Boolean get() = enabled
  val length: Float get() = scaleLineWidth
  val label: String get() = text
}
