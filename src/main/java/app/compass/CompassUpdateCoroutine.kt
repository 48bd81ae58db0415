package app.compass

import android.hardware.Sensor
import app.flow.ops.FlowMapper
import app.purchase.DerivedFlow
import app.track.FlowSwitch
import app.track.BearingOffsetCollector
import app.track.TaggedFlowCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.emptyFlow

/**
 * Модульная корутина обновления heading: один сенсор, а если его нет — пара сенсоров с удвоенным интервалом.
 */
internal suspend fun compassUpdate(
    repo: CompassDependencies,
    rate: Int,
    declination: Float?,
    bearingRef: Ref.FloatRef,
    owner: ProducerScope<Float>
) {
    val sensors = repo.getMagneticBearingUseCase
    // The rotation vector sensor gives orientation by itself, so one stream at the base interval
    // suffices; otherwise accelerometer and magnetometer are combined.
    val (config, readings) = if (sensors.rotationVectorSensor != null) {
        val config = CompassConfig(rate, 1.0F, declination)
        val flow = sensorFlow(rate, sensors, sensors.rotationVectorSensor)
        Pair<CompassConfig, Flow<Any?>>(config, TaggedFlowCollector(flow, 14, config))
    } else {
        val config = CompassConfig(rate, 2.0F, declination)
        // Each of the two sensors runs at twice the interval: 20 ms becomes 40 ms.
        val doubledRate = rate * 2
        val primary = sensorFlow(doubledRate, sensors, sensors.accelerometerSensor)
        val secondarySensor = sensors.uncalibratedMagneticSensor
        // With no magnetic sensor at all, the secondary stream is empty.
        val secondary: Flow<Any?> = if (secondarySensor != null) {
            FlowSwitch(sensorFlow(doubledRate, sensors, secondarySensor), secondarySensor, 12)
        } else {
            emptyFlow()
        }
        Pair<CompassConfig, Flow<Any?>>(
            config,
            DerivedFlow(primary, secondary, RotationMatrixCombiner(config), 1)
        )
    }
    // The collector gets bearingRef itself, not its value, so a declination set later still
    // reaches subsequent readings.
    readings.collect(FlowMapper(BearingOffsetCollector(bearingRef, owner), sensors, config, 7))
}

/**
 * Поток показаний сенсора с заданным интервалом; пустой, если сенсора нет.
 */
private fun sensorFlow(
    rate: Int,
    repo: SensorRepository,
    sensor: Sensor?
): Flow<FloatArray> {
    // A missing sensor yields an empty flow instead of an error.
    if (sensor == null) return emptyFlow()
    // conflate keeps only the newest reading when the collector lags, so stale readings are
    // dropped rather than queued.
    return callbackFlow<FloatArray> {
        sensorStream(this, rate, repo, sensor)
    }.conflate()
}
