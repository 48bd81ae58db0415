package camera

typealias MapCommand = app.map6.MapKeyAction
typealias ZoomIn = app.map6.ZoomIn
typealias ZoomOut = app.map6.ZoomOut
