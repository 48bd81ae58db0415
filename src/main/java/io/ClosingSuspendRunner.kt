package io

import app.track.TileSourceProvider
import load.LoadRequest
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.coroutines.EmptyCoroutineContext

class ClosingSuspendRunner(val source: ImageSource, val request: LoadRequest, val permits: Semaphore,
    val callback: ResultCallback
) : AppModule {
  // Runs the blocking work under a permit, interruptibly
  override suspend fun execute(): TaskExecutionException? = permits.withPermit {
    // The permit caps concurrent tasks and is released on failure too; cancellation interrupts the
    // blocking thread.
    runInterruptible(EmptyCoroutineContext, TileSourceProvider(18, this))
  }

  companion object
}
