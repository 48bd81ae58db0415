/*
 * Configuration mapping map-type numbers to custom map types, empty by default.
 */
package app.maps

internal data class GoogleMapsProviderOptions(
    val customMapTypes: Map<Int, CustomMapType> = emptyMap()
)
