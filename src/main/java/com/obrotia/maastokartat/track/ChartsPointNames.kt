package com.obrotia.maastokartat.track

import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.R

// The names the charts' highlighted-point readout uses on the charts screen.

/** The time of the highlighted point, under the distance. */
val TrackChartsFragment.durationView: TextView? get() = view?.findViewById(R.id.durationView)

/** Puts the location marker at [latLng] (the highlighted point) on the map. */
fun TrackChartsFragment.showLocationMarker(latLng: LatLng) = addLocationMarker(latLng)
