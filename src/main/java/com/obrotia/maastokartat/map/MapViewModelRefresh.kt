package com.obrotia.maastokartat.map

/**
 * The main screen starts again (MainFragment.onStart): a touch of the map that was under way when it stopped has
 * ended with its up event delivered elsewhere, so it no longer holds following paused.
 */
fun MapViewModel.refresh() {
    touchingMap.value = false
}
