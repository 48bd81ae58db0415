package app.map6

/** Why the map camera last moved: the map view model ignores follow updates while another move runs. */
enum class MapTarget {
    NO_UPDATE,
    MAP_TARGET,
    FOLLOW_LOCATION,
    FOLLOW_HEADING,
    TILT,
    ZOOM,
}
