package overlay

/** A line drawn on the map for a segment (selected or hovered), under the name the segment markers use. */
typealias MapElement = lanmerex.overlay.PolylineDelegate
