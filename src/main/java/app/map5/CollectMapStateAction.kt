/*
 * Forwards every map request from the screen's view model to the screen, through collector kind 0.
 */
package app.map5

internal suspend fun collectMapStateAction(screen: BaseMapFragment) {
    screen.getMapViewModel().mapRequests.collect(MapStateCollector(0, screen))
}
