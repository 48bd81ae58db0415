package app.map

data class ScaleState(
  val enabled: Boolean = false,
  val scaleLineWidth: Float = Float.NaN,
  val text: String = "",
)
