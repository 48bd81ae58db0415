package com.obrotia.maastokartat.track

import android.view.MenuItem
import app.maps.api.MapDelegate
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.LanmeRexMarkerOptions

/** Adds a marker with [options] to the map. */
fun DelegatingMap.addMarker(options: LanmeRexMarkerOptions): DelegatingMarker = createMarker(options)

/** The renderer behind the map. */
val DelegatingMap.googleMap: MapDelegate get() = delegate

/** The toolbar's back arrow: goes back as the system back does. */
fun TrackChartsFragment.onBackPressed() = requireActivity().onBackPressedDispatcher.onBackPressed()

/** The toolbar's menu items are the screen's activity's options. */
fun TrackChartsFragment.onMenuItemClicked(item: MenuItem): Boolean = requireActivity().onOptionsItemSelected(item)
