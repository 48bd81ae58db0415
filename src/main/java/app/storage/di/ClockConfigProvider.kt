package app.storage.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for file and database work (`ioDispatcher`), as the singleton graph provides it. */
object ClockConfigProvider {
    @JvmStatic
    fun provideClockConfig(): CoroutineDispatcher = Dispatchers.IO
}
