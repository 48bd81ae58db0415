package tracks

/** The sticky tracks drawn on a map (app.mapcontrol.LayerSetup) as its lifecycle observer releases them when the map's owner is destroyed. */
interface StickyTracksHandler {
    /** Takes the tracks' lines off the map. */
    fun release()
}
