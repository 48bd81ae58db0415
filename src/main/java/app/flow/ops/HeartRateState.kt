/*
 * Pairs a heart rate value with whether it is enabled.
 */
package app.flow.ops

import app.heartrate.HeartRateValue

data class HeartRateState(
    val heartRate: HeartRateValue,
    val enabled: Boolean
)
