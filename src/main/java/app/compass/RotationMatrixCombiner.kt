package app.compass

import android.hardware.SensorManager
import kotlin.coroutines.Continuation

/**
 * Combines the latest accelerometer and magnetic field readings into the device's rotation matrix
 * (kept in [state]), for devices without a rotation vector sensor. Where the two give no matrix
 * (free fall), the last one stays.
 */
class RotationMatrixCombiner(private val state: SensorSmoother) :
    Function3<FloatArray, Any?, Continuation<FloatArray>, Any?> {
    override fun invoke(gravity: FloatArray, geomagnetic: Any?, continuation: Continuation<FloatArray>): Any? {
        SensorManager.getRotationMatrix(state.rotationMatrix, null, gravity, geomagnetic as FloatArray)
        return state.rotationMatrix
    }
}
