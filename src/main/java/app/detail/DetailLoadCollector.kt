package app.detail

import com.obrotia.maastokartat.item.detail.BaseMapFragment
import u9.r_2

suspend fun BaseMapFragment.loadDetail(
    callback: () -> Unit
) {

    val state = readyFlow
    val mappedFlow = WrappedStateFlow(state, 0)

    r_2.t(mappedFlow)
    callback()
}
