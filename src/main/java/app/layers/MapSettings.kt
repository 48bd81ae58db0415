package app.layers

/** The selected map layers, changed as a whole list of layer ids. */
interface MapSettings {
    suspend fun update(update: (List<String>) -> List<String>)
}
