package com.obrotia.maastokartat.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The automatic heading source: the direction of movement (1) while moving, else the compass (2). */
class HeadingSourceFlow(private val isMoving: Flow<Boolean>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
        isMoving.map { moving -> if (moving) 1 else 2 }.distinctUntilChanged().collect(collector)
}
