package app.compass

import android.hardware.Sensor
import app.track.MapCallbackWrapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Модульная корутина сенсора с защитой от лишней эмиссии (~80% rate limiting).
 */
internal suspend fun sensorStream(
    producer: ProducerScope<FloatArray>,
    rate: Int,
    repo: SensorRepository,
    sensor: Sensor
) {
    // Integer math at 80% of the interval, so timing jitter does not drop samples: 20 gives 16, 40
    // gives 32.
    val allowedInterval = rate * 8 / 10
    val lastTime = Ref.LongRef()
    val listener = SensorListener(lastTime, allowedInterval, producer)
    // registerListener takes microseconds: 20 ms becomes 20000.
    repo.sensorManager.registerListener(listener, sensor, rate * 1000)
    // The listener stays registered until the channel closes or its collector is cancelled.
    producer.awaitClose { repo.sensorManager.unregisterListener(listener) }
}
