package app.tiles

/**
 * One tile's load in a [TileProvider], shared by every request for that tile until it is done
 * ([TileLoader]); the provider keeps it in its memory cache by tile address.
 */
internal interface TileRequest {
    /** False once the load was given up. */
    val isActive: Boolean

    /** The outcome once the load has finished, else null. */
    fun peekResult(): FetchResult?

    /** Starts the load if needed and waits for it; [emitEvent] tells the provider's listeners of the request. */
    suspend fun load(emitEvent: Boolean): FetchResult

    /** What the provider reads to decide whether to start the load again. */
    fun getState(): FetchResult? = peekResult()

    fun isReady(): Boolean = isActive

    suspend fun flush(emitEvent: Boolean): FetchResult = load(emitEvent)
}

/** A tile request a provider tells its listeners of: the tile's address. */
internal typealias Event = app.maplayers.TileId
