/*
 * Turns the bound HeartRateService into flows for the UI. samples follows the newest service's
 * sampleFlow, drops or expires readings older than the throttle interval, and starts with
 * EMPTY_SAMPLE; observeServiceState follows connectionState the same way. A failed connection
 * becomes null and ends in an empty flow or NOT_CONNECTED, because catch completes the upstream.
 */
package com.obrotia.maastokartat.heartrate

import android.content.Context
import app.heartrate.ConnectionState
import app.heartrate.HeartRateValue
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import services.ServiceConnector

@OptIn(ExperimentalCoroutinesApi::class)
class HeartRateStream @Inject constructor(clock: Clock) {

  private val clock = clock

  fun samples(context: Context, throttleIntervalMs: Long): Flow<HeartRateValue> {
    return ServiceConnector.connectedService(context, HeartRateService::class.java)
      .catch { emit(null) }
      .flatMapLatest { it?.sampleFlow ?: emptyFlow() }
      .throttle(throttleIntervalMs)
      .onStart { emit(HeartRateService.EMPTY_SAMPLE) }
  }

  // Passes each sample on and replaces it with an empty sample once it is older than the interval.
  private fun Flow<HeartRateValue>.throttle(intervalMs: Long): Flow<HeartRateValue> {
    // transformLatest cancels the pending delay when a newer sample arrives, so the empty sample
    // follows only a gap. Example with a 5000 ms interval: a sample 1000 ms old is emitted, and if
    // no other sample arrives within 4000 ms, EMPTY_SAMPLE follows. A sample 5000 ms or more old
    // is dropped, while empty readings or a non-positive interval pass straight through.
    return transformLatest {
      if (it.bpm <= 0 || intervalMs <= 0L) {
        emit(it)
        return@transformLatest
      }
      val now: Long = clock.millis()
      val sampleAgeMs: Long = now - it.timestamp
      if (sampleAgeMs >= intervalMs) {
        return@transformLatest
      }
      emit(it)
      delay(intervalMs - sampleAgeMs)
      emit(HeartRateService.EMPTY_SAMPLE)
    }
  }

  companion object {
    fun observeServiceState(context: Context): Flow<ConnectionState> {
      return ServiceConnector.connectedService(context, HeartRateService::class.java)
        .catch { emit(null) }
        .flatMapLatest { it?.connectionState ?: flowOf(ConnectionState.NOT_CONNECTED) }
    }
  }
}
