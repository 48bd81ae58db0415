package app.storage.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for reading imported files. */
object ClockModule2 {
    @JvmStatic
    fun provideClockConfig(): CoroutineDispatcher = Dispatchers.IO
}
