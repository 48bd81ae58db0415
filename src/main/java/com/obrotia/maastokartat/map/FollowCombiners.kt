package com.obrotia.maastokartat.map

import android.location.Location

/** Following the location is active when it is requested and there is a location. */
class FollowLocationActiveCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(requested: Boolean, hasLocation: Boolean) = requested && hasLocation
}

/** Following the heading is active when it is requested together with following the location. */
class FollowHeadingActiveCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(headingRequested: Boolean, locationRequested: Boolean) =
        headingRequested && locationRequested
}

/** Pairs the location with whether it is good enough to follow. */
class LocationWithGoodnessCombiner : suspend (Location?, Boolean) -> MapViewModel.LocationWithGoodness {
    override suspend fun invoke(location: Location?, isGood: Boolean) = MapViewModel.LocationWithGoodness(location, isGood)
}
