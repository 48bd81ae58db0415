package app.track

import android.hardware.SensorManager
import app.compass.SensorSmoother
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each rotation vector into the compass state's rotation matrix and passes the matrix on.
 * Split from the R8-merged flow collector of this package (its kind 24).
 */
class RotationMatrixCollector(val delegate: Any?, val state: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        val rotation = value as FloatArray
        val targetDest = (state as SensorSmoother).rotationMatrix

        SensorManager.getRotationMatrixFromVector(targetDest, rotation)
        (delegate as FlowCollector<Any?>).emit(targetDest)
    }
}
