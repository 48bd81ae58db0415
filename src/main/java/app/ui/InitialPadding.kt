package app.ui

/** A view's padding as it was before window insets were added to it. */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
