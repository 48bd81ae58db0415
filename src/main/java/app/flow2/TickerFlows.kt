package app.flow2

import kotlinx.coroutines.flow.Flow

/** [flow]'s values, each followed by a pause of [periodMillis] (the call form `ClusterRefreshJob` uses). */
internal fun <T> createTickerFlow(flow: Flow<T>, periodMillis: Long): Flow<T> = flow.createTickerFlow(periodMillis)
