/*
 * Builds a coroutine block that, when run, collects trackRecorder.
 */
package app.main

import kotlinx.coroutines.CoroutineScope

fun MainViewModel.collectTrackRecorder(): suspend CoroutineScope.() -> Unit = {
    trackRecorder.collect()
}
