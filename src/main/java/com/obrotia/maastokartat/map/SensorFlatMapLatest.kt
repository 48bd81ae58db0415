/*
 * Picks a reading delay from the wall and visibility pair, then builds a reading flow from the
 * fused sensor or, when it is absent, from the accelerometer and gyroscope. It collects that flow
 * through SensorCollector with the matching config. Conflating each source means a slow collector
 * sees only the newest readings.
 */
package com.obrotia.maastokartat.map

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.emptyFlow
import sensors.SensorCollector
import sensors.SensorSources
import sensors.readingsOf
import sensors.withSensor

class SensorFlatMapLatest(private val sensors: SensorSources) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, wallAndVisible: Pair<Int, Boolean>) {
        val wall = wallAndVisible.first
        val visible = wallAndVisible.second

        // Only wall 2 while visible gets 16 ms; any other pair, such as (2, false), gets 33 ms.
        val delayMs = if (wall == 2 && visible) 16 else 33

        val (config, flow) = if (sensors.fusedSensor.value != null) {
            val config = SensorSources.SensorConfig(delay = delayMs, scaleFactor = 1f)
            config to config.withConfig(
                sensors.fusedSensor.value?.readingsOf(delayMs, sensors)?.conflate() ?: emptyFlow(),
            )
        } else {
            // Without the fused sensor, combine the accelerometer and gyroscope readings
            val config = SensorSources.SensorConfig(delay = delayMs, scaleFactor = 2f)
            // The fallback sensors are read at double the delay, so 33 ms becomes 66 ms.
            val sensorDelayMs = delayMs * 2
            config to config.withConfig(
                sensors.accelerometer.value?.readingsOf(sensorDelayMs, sensors)?.conflate() ?: emptyFlow(),
                sensors.gyroscope.value
                    ?.let { sensor ->
                        sensor.readingsOf(sensorDelayMs, sensors).conflate().withSensor(sensor)
                    }
                    ?: emptyFlow(),
            )
        }

        flow.collect(
            SensorCollector(
                collector = collector,
                sensorManager = sensors,
                config = config,
            ),
        )
    }
}
