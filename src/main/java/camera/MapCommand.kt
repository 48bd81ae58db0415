package camera

/** A command for the main map: a zoom step ([app.map6.MapKeyAction]) or a place another screen asks it to show ([app.map6.MapTargetUpdate]). */
interface MapCommand

typealias ZoomIn = app.map6.ZoomIn
typealias ZoomOut = app.map6.ZoomOut
