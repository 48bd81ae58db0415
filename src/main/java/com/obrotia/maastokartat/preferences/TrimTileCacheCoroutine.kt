/*
 * Shrinks the main tile cache to the maximum size currently saved in the app preferences.
 */
package com.obrotia.maastokartat.preferences

internal suspend fun trimTileCache(fragment: PreferencesFragment) {
    val tileCache = fragment.tileCache
    val settings: AppPreferences = fragment.settings
    val maxSize: Long = settings.tileCacheMaxSize
    tileCache.trimToSize(maxSize)
}
