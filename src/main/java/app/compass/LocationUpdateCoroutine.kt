package app.compass

import android.location.Location
import app.data.db.TransformingFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.firstOrNull

/**
 * Модульная корутина: магнитное склонение по первой полученной локации.
 */
internal suspend fun locationUpdate(repo: CompassDependencies, bearingRef: Ref.FloatRef) {
    // Only the first location is used; firstOrNull stops the flow after it and gives null if the
    // flow ends empty.
    val loc = TransformingFlow(repo.getCurrentLocationRawUseCase.createLocationFlow(), 6).firstOrNull() as Location?
    if (loc != null) {
        // With no location, nothing is written and bearingRef keeps its initial value.
        bearingRef.element = repo.getMagneticDeclinationUseCase.getDeclination(loc)
    }
}
