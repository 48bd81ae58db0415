package app.map6

/** A map command from the keyboard or the zoom buttons. */
sealed class MapKeyAction : camera.MapCommand

object ZoomIn : MapKeyAction()

object ZoomOut : MapKeyAction()
