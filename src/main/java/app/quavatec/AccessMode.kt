package app.quavatec

/** How a tile storage is opened: only read (map display) or read and written (a download). */
enum class AccessMode {
    READ_ONLY,
    READ_AND_WRITE,
}
