package app.compass

import app.common.SlidingAverage

/** The sensors the compass reads, under the name the heading collector uses. */
typealias CompassSensor = SensorRepository

/** The compass heading's working state (matrices, last heading, smoothing window), as the heading collector names it. */
typealias HeadingState = SensorSmoother

/** The device axes the rotation matrix is remapped to for the display's rotation. */
data class AxisMapping(val x: Int, val y: Int)

/** The rotation matrix remapped to the display's axes. */
val SensorSmoother.remapped: FloatArray get() = adjustedMatrix

/** The last smoothed heading in degrees, NaN before the first reading. */
var SensorSmoother.heading: Float
    get() = lastValue
    set(value) {
        lastValue = value
    }

/** The sliding window the headings are averaged in. */
val SensorSmoother.smoother: SlidingAverage get() = average

/** The window's current average, outliers left out. */
fun SlidingAverage.current(): Float = trimmedMean()

/** The compass heading's settings and working state (sample rate, smoothing, initial heading), as the update coroutine builds it. */
typealias CompassConfig = SensorSmoother
