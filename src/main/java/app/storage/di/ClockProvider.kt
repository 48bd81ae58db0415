package app.storage.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.time.Clock

/** Provides the system clock and the application's coroutine scope to the graph. */
class ClockProvider {
    companion object {
        val clock: Clock get() = Clock.systemDefaultZone()

        fun clock(): Clock = clock

        fun provideClock(): Clock = clock

        /** The application-wide scope: a failed child does not cancel the others. */
        fun createCoroutineScope(dispatcher: CoroutineDispatcher): CoroutineScope =
            CoroutineScope(SupervisorJob() + dispatcher)
    }
}
