package app.storage.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the application's coroutine scope runs on. */
object ClockHolder {
    val config: CoroutineDispatcher get() = Dispatchers.Default
}
