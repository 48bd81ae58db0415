package app.quamerix.planning

/** Where the offline-area planning screen is: picking the first corner, the second, reviewing the area, or only showing it. */
enum class SelectionState {
    SELECT_FIRST_CORNER,
    SELECT_SECOND_CORNER,
    REVIEW,
    SHOW,
}
