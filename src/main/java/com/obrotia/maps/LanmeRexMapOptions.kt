package com.obrotia.maps

/** How a LanmeRex map starts: map type and style, zoom limits, camera and gestures; a null field takes the default. */
data class LanmeRexMapOptions(
    val mapType: Int? = null,
    val styleId: Int? = null,
    val minZoom: Float? = null,
    val maxZoom: Float? = null,
    val camera: LanmeRexCameraOptions? = null,
    val zoomGesturesEnabled: Boolean? = null,
    val scrollGesturesEnabled: Boolean? = null,
    val touch: Boolean? = null,
    val rotateGesturesEnabled: Boolean? = null,
    val tiltGesturesEnabled: Boolean? = null,
    val zoomControlsEnabled: Boolean? = null,
    val scrollGesturesEnabledDuringRotateOrZoom: Boolean? = null,
    val compassEnabled: Boolean? = null,
    val myLocationButtonEnabled: Boolean? = null,
    val indoorLevelPickerEnabled: Boolean? = null,
    val liteMode: Boolean? = null,
    /** Whether the Mapbox renderer shows its attribution button and its logo (shown when unset). */
    val attributionEnabled: Boolean? = null,
    val logoEnabled: Boolean? = null,
) {
    val minZoomPreference: Float? get() = minZoom
    val maxZoomPreference: Float? get() = maxZoom

    /** These options, with each unset field taken from [defaults]. */
    fun mergeWith(defaults: LanmeRexMapOptions) = LanmeRexMapOptions(
        mapType ?: defaults.mapType,
        styleId ?: defaults.styleId,
        minZoom ?: defaults.minZoom,
        maxZoom ?: defaults.maxZoom,
        camera ?: defaults.camera,
        zoomGesturesEnabled ?: defaults.zoomGesturesEnabled,
        scrollGesturesEnabled ?: defaults.scrollGesturesEnabled,
        touch ?: defaults.touch,
        rotateGesturesEnabled ?: defaults.rotateGesturesEnabled,
        tiltGesturesEnabled ?: defaults.tiltGesturesEnabled,
        zoomControlsEnabled ?: defaults.zoomControlsEnabled,
        scrollGesturesEnabledDuringRotateOrZoom ?: defaults.scrollGesturesEnabledDuringRotateOrZoom,
        compassEnabled ?: defaults.compassEnabled,
        myLocationButtonEnabled ?: defaults.myLocationButtonEnabled,
        indoorLevelPickerEnabled ?: defaults.indoorLevelPickerEnabled,
        liteMode ?: defaults.liteMode,
        attributionEnabled ?: defaults.attributionEnabled,
        logoEnabled ?: defaults.logoEnabled,
    )

    operator fun get(defaults: LanmeRexMapOptions) = mergeWith(defaults)

    companion object {
        /** A plain map: type 1, every gesture on, no map controls. */
        val DEFAULT = LanmeRexMapOptions(
            mapType = 1,
            zoomGesturesEnabled = true,
            scrollGesturesEnabled = true,
            touch = false,
            rotateGesturesEnabled = true,
            tiltGesturesEnabled = true,
            zoomControlsEnabled = false,
            compassEnabled = false,
            myLocationButtonEnabled = false,
            indoorLevelPickerEnabled = false,
            liteMode = false,
        )
        val DEFAULTS get() = DEFAULT
    }
}
