/*
 * Waits for the first value of the wrapped readyFlow, then runs the callback once.
 */
package app.detail

import com.obrotia.maastokartat.item.detail.BaseMapFragment
import kotlinx.coroutines.flow.first

suspend fun BaseMapFragment<*>.loadDetail(
    callback: () -> Unit
) {

    val state = readyFlow
    val mappedFlow = WrappedStateFlow(state, 0)

    mappedFlow.first()
    callback()
}
