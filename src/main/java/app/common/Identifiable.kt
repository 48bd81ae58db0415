package app.common

/** A list row with a stable id (the offline maps list's rows). */
interface Identifiable {
    val id: Long
}
