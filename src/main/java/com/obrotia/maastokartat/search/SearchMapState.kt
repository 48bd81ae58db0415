package com.obrotia.maastokartat.search

import app.map5.MapLayerViewModel
import app.map6.MapLayerState
import app.map6.styleId
import lanmerex.addCallback as addMarkerFilter
import lanmerex.overlay.DelegatingMap
import searchui.MapReadyListener

// What SearchFragment reads of the map layers to open its map view.

/** The layer state the map shows now. */
val MapLayerViewModel.mapLayerState: MapLayerState get() = layerState.value

/** The map type and style the search map opens with (LanmeRexMapOptions' first two arguments). */
val MapLayerState.camera: Int get() = mapType

val MapLayerState.target: Int get() = styleId

/** Registers the search map's marker filter (lanmerex.addCallback). */
fun DelegatingMap.addCallback(filter: MapReadyListener) = addMarkerFilter(filter)
