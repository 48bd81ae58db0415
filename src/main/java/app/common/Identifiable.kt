package app.common

/** A list row with a stable id (the offline maps list's rows); the list's adapter knows rows by it. */
interface Identifiable : TimeProvider {
    val id: Long

    override fun getTimeMillis(): Long = id
}
