package app.quavatec

/** Columns of the `metadata` table of a saved area's tile storage (name/value pairs). */
object LayerMetadata {
    val columns = arrayOf("name TEXT PRIMARY KEY", "value TEXT")
}
