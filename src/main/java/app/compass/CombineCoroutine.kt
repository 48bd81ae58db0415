package app.compass

import kotlinx.coroutines.flow.combine

/**
 * Объединяет потоки и обновляет CompassState.
 */
internal suspend fun combineHeading(
    sources: CompassState2,
    state: CompassState
) {
    // Специальная тройная комбинация
    combine(
        sources.nearbyTiles,
        sources.outlierFilter,
        sources.globalHeadingRad,
        ::Triple
    )
        .collect(CompassUpdater(
            state, 0
        ))
}
