package app.tiles2

import java.util.concurrent.atomic.AtomicInteger

/** Counts the tile requests a tile provider answered from its memory cache. */
typealias HitCounter = AtomicInteger

/** Counts the tiles a tile provider loaded. */
typealias StatsCounter = AtomicInteger
