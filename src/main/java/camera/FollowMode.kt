package camera

/** What moves the map's camera at the moment: nothing, the followed location, or the followed heading. */
enum class FollowMode {
    NO_UPDATE,
    FOLLOW_LOCATION,
    FOLLOW_HEADING,
}
