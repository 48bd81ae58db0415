package com.obrotia.maastokartat.dorvarel.list

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.map.selection.MapSelectionFragment
import app.offlinemaps.OfflineMapsViewModel
import app.offlinemaps.deleteAreas
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionResult

/** Deletes the saved areas of [ids], their rows and tile files. */
suspend fun OfflineMapsViewModel.delete(vararg ids: Long) = deleteAreas(this, ids)

/** Calls [listener] with the map layer chosen in a [MapSelectionFragment] shown through [fragmentManager]. */
fun MapSelectionFragment.Companion.setResultListener(
    fragmentManager: FragmentManager,
    owner: LifecycleOwner,
    listener: (MapSelectionResult) -> Unit,
) {
    fragmentManager.setFragmentResultListener("map_selection_result", owner) { _, bundle ->
        bundle.getParcelable<MapSelectionResult>("map_selection_result")?.let(listener)
    }
}
