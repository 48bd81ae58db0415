package util

import kotlin.reflect.KProperty

private val wordStart = Regex("([a-z0-9])([A-Z])")

/**
 * The key a preference property is stored under: its name in snake_case
 * (`tileCacheMaxSize` -> `tile_cache_max_size`), the form the settings screen and listeners use.
 */
fun preferenceKey(property: KProperty<*>): String =
    property.name.replace(wordStart, "$1_$2").lowercase()
