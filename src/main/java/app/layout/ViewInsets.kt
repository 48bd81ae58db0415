package app.layout

/** The inset of a view from the map's edges, in pixels. */
data class ViewInsets(val size: Float)
