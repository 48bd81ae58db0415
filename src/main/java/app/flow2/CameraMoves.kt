package app.flow2

import app.map2.CameraUpdateCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lanmerex.overlay.DelegatingMap

/** The camera moves of [map], one Unit each, while collected (CameraUpdateCoroutine sets and clears the listener). */
fun AngleUtils.cameraMoves(map: DelegatingMap): Flow<Unit> = callbackFlow { CameraUpdateCoroutine(this).run(map) }
