package app.compass

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * Главная функция: дирижёр корутин обновления heading.
 */
internal fun CoroutineScope.compassCoroutine(
    owner: ProducerScope<Float>,
    repo: CompassDependencies,
    rate: Int,
    declination: Float?,
    bearingRef: Ref.FloatRef
) {
    // Both run as children of this scope, so cancelling it stops the sensor stream and the
    // declination lookup together.
    launch { compassUpdate(repo, rate, declination, bearingRef, owner) }
    // This writes the declination into bearingRef while readings already flow, so early readings
    // see the initial value.
    launch { locationUpdate(repo, bearingRef) }
}
