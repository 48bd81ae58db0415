package geo

import app.events.Event

/**
 * In-memory state of the running app, one instance for the process (AppComponent's singleton
 * provider 1). Screens hand values to each other through it; nothing here is persisted.
 */
class AppState {
    /** The remote-config and store checks of the main screen have run in this process. */
    var startupChecked = false

    /** The start-of-session dialog of the main screen has been dealt with. */
    var startupHandled = false

    /** The billing in-app messages were shown in this process. */
    var inAppMessagesShown = false

    /** The settings screen has been opened in this process. */
    @JvmField
    var settingsVisible = false

    /** The planned track that the track planning and editing screens work on. */
    var event: Event? = null

    /** The route or area the planning screen draws, until it is saved or discarded. */
    var plannedTrack: com.obrotia.maastokartat.item.edit.PlannedTrack? = null

    /** The track the edit screen has open. */
    var editedEvent: Event? = null

    /** Where the map should go when the main screen comes back to the front (set by the detail screens). */
    var mapTarget: app.map6.MapTargetUpdate? = null

    /** The place picked on the search screen, for the map to show. */
    var selectedPlace: app.map6.MapTargetUpdate? = null

    /** The place-name search screen's query, results and list position. */
    val searchState = searchui.SearchState()

    /** The place a `geo:` intent asked the main map to show first. */
    var initialTarget: target.LocationTarget? = null
}
