package app.storage.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for file and network work (track files, tile downloads, imports). */
object ClockConfigProvider {
    @JvmStatic
    fun provideClockConfig(): CoroutineDispatcher = Dispatchers.IO
}
