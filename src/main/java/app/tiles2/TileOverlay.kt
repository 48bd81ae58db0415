package app.tiles2

/**
 * The size of the tile loader's prefetch work for one tile layer ([app.tiles.TileManager]'s grid size): one tile
 * load per processor core, at least two. Computed once, on the loader's first prefetch.
 */
class TileOverlay(loader: TileLoader) {
    val value: Int by lazy { maxOf(2, Runtime.getRuntime().availableProcessors()) }
}
