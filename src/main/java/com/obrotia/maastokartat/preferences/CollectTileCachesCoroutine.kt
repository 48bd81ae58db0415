/*
 * Refreshes the tile cache limit summary each time either cache's total size flow emits, once both
 * have emitted at least once.
 */
package com.obrotia.maastokartat.preferences

import kotlinx.coroutines.flow.combine

internal suspend fun collectTileCaches(fragment: PreferencesFragment) {
    val tileCache = fragment.tileCache
    val temporaryTileCache = fragment.temporaryTileCache
    // The combined values are discarded, because only the timing of emissions matters here.
    tileCache.totalSize.combine(temporaryTileCache.totalSize) { _, _ -> }
        .collect { fragment.updateSummary(fragment.findPreference<androidx.preference.Preference>("tile_cache_max_size")) }
}
