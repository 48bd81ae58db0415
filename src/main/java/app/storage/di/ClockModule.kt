package app.storage.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for computations (track statistics and charts). */
object ClockModule {
    @JvmStatic
    fun provideClockConfig(): CoroutineDispatcher = Dispatchers.Default
}
