/*
 * Ties a places overlay to a lifecycle. On create it optionally queues a refresh, loads places,
 * queues a task that shows each stored place, and subscribes the overlay to the observer helper
 * and to preference changes. On destroy it undoes both subscriptions and clears markers and
 * selection.
 */
package com.obrotia.maastokartat.mapcomponent

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import hc.PlacesOverlay
import hc.PlacesRefreshTask
import sd.TaskQueue
import ub.ObserverHelper

class PlacesLifecycleObserver(
    private val refresh: Boolean,
    private val placesOverlay: PlacesOverlay,
    private val context: Context,
    private val taskQueue: TaskQueue,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        if (refresh) {
            // Queued only when refresh is true, and with addFirst, unlike the display task below.
            taskQueue.addFirst(PlacesRefreshTask(placesOverlay, context))
        }
        placesOverlay.loadPlaces()
        // The loop reads placeStore.places when the task runs, not when it is queued.
        taskQueue.add {
            for (place in placesOverlay.placeStore.places) {
                placesOverlay.showPlace(place)
            }
        }
        ObserverHelper.attach(placesOverlay)
        placesOverlay.preferences.sharedPreferences().registerOnSharedPreferenceChangeListener(placesOverlay)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ObserverHelper.detach(placesOverlay)
        placesOverlay.preferences.sharedPreferences()
            .unregisterOnSharedPreferenceChangeListener(placesOverlay)
        placesOverlay.markers.clear()
        placesOverlay.selectedPlace = null
    }
}
