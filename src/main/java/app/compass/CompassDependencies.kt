package app.compass

import app.location2.LocationFlowProvider
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import sensors.GetCompassBearingUseCase

class CompassDependencies @Inject constructor(
    val getMagneticBearingUseCase: SensorRepository,
    val getCurrentLocationRawUseCase: LocationFlowProvider,
    val getMagneticDeclinationUseCase: DeclinationUseCase
) : GetCompassBearingUseCase {
    /** The true bearing: the magnetic one read every [RATE_MS] ms, turned by the declination once a location is known. */
    override fun invoke(): Flow<Float> = channelFlow {
        // NaN marks a declination not yet known; locationUpdate overwrites it once a location
        // arrives.
        val declination = Ref.FloatRef().apply { element = Float.NaN }
        compassCoroutine(this, this@CompassDependencies, RATE_MS, null, declination)
    }

    private companion object {
        /**
         * Sensor interval in milliseconds: 20 ms is about 50 readings a second.
         */
        const val RATE_MS = 20
    }
}
