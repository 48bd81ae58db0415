package com.obrotia.maps

import com.google.android.gms.maps.model.LatLng

/** A camera position of a LanmeRex map; a null field leaves that part of the camera as it is. */
data class LanmeRexCameraOptions(
    val target: LatLng? = null,
    val zoom: Float? = null,
    val bearing: Float? = null,
    val tilt: Float? = null,
)
