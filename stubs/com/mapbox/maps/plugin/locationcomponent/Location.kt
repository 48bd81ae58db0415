// Stand-in for the Mapbox Maps SDK location component (not served): the location provider and its consumers.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.geojson.Point

interface LocationConsumer {
    fun onLocationUpdated(vararg location: Point, options: ((Any) -> Unit)? = null)
    fun onBearingUpdated(vararg bearing: Double, options: ((Any) -> Unit)? = null)
    fun onHorizontalAccuracyRadiusUpdated(vararg radius: Double, options: (android.animation.ValueAnimator.() -> Unit)? = null) {}
    fun onPuckLocationAnimatorDefaultOptionsUpdated(options: android.animation.ValueAnimator.() -> Unit) {}
}

interface LocationProvider {
    fun registerLocationConsumer(locationConsumer: LocationConsumer)
    fun unRegisterLocationConsumer(locationConsumer: LocationConsumer)
}
