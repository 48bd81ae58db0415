/*
 * Handles a failed map style load. It logs the error type and message, then, on owner.scope,
 * cancels and clears the pending job in jobRef, passes the error to the optional callback and ends
 * the loading state.
 */
package app.map.overlay

import logging.Log
import com.mapbox.common.Cancelable
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class MapLoadErrorHandler(
    private val owner: MapboxMapProvider,
    private val jobRef: Ref.ObjectRef<Cancelable?>,
    private val callback: MapLoadingErrorCallback?,
) : MapLoadingErrorCallback {
    override fun run(mapLoadingError: MapLoadingError) {
        Log.e("mapLoadingError (${mapLoadingError.type.name}): ${mapLoadingError.message}")
        owner.scope
            .launch {
                jobRef.element?.cancel()
                jobRef.element = null
                callback?.run(mapLoadingError)
                owner.styleLoading = false
                // A style index queued during the load is cleared before switchStyle runs, so that
                // switch starts with an empty queue.
                owner.pendingStyleIndex?.let {
                    owner.pendingStyleIndex = null
                    owner.switchStyle(0.0f, it)
                }
            }
    }
}
