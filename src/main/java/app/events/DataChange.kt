package app.events

/** A change of saved data that open detail screens watch for. */
sealed class DataChange

/** The place [id] changed. */
data class PlaceChange(val id: Long) : DataChange()

/** The saved offline map area [id] changed. */
data class QuameRixChange(val id: Long) : DataChange()
