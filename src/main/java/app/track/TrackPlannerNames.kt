package app.track

import lanmerex.overlay.PolylineDelegate

/**
 * `TrackPlanner` is the decompiled name of the track-segment drawer the tree holds as [SegmentMarkers]
 * (the same fields: the segment's `markers` (its points), the outline and line polylines, the point
 * markers in `labels`, the distance markers in `cache`); `PolylineBuilder.kt` names it so.
 */
typealias TrackPlanner = SegmentMarkers

/** PolylineBuilder's name for the black outline under the line ([SegmentMarkers.hoverPolyline]). */
var SegmentMarkers.labelsOverlay: PolylineDelegate?
    get() = hoverPolyline
    set(value) { hoverPolyline = value }

/** PolylineBuilder's name for the segment's coloured line ([SegmentMarkers.selectedPolyline]). */
var SegmentMarkers.selectionOverlay: PolylineDelegate?
    get() = selectedPolyline
    set(value) { selectedPolyline = value }

/** The segment's base z-index, which its lines and markers are stacked on. */
val SegmentMarkers.z: Float get() = baseZIndex

/** The zoom from which a distance tier's labels show ([SegmentMarkers.labelsFlow]); `zoomReached` names it so. */
val app.trackdata.ZoomLevel.level: Int get() = minZoom

/** `app/track3/InterpolatingCollector.kt`'s name for the distance/time walker over a track's points. */
typealias SegmentIndex = TrackPointIterator
