/*
 * Empties the fragment's main tile cache first, then its temporary tile cache.
 */
package com.obrotia.maastokartat.preferences

internal suspend fun clearTileCaches(fragment: PreferencesFragment) {
    fragment.tileCache.clear()
    fragment.temporaryTileCache.clear()
}
