package app.map2

import app.listener.Task
import app.maps.api.MapDelegate

/** Runs [task] on each camera move of the map. */
fun MapDelegate.setOnCameraMoveListener(task: Task) = addOnCameraMoveListener { task.run() }
