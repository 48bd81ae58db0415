/*
 * Zero-argument getter whose index picks which state of fragment.mapViewModel() to return: 0 and 3
 * give mapModeState, 1 and 4 give followLocationState, and 2, 5 or any other index give
 * followHeadingState. The view model is fetched again on every call.
 */
package app.main

import com.obrotia.maastokartat.main.MapFragment

class ViewModelStateGetter(
    private val fragment: MapFragment,
    private val index: Int,
) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (index) {
            0 -> return fragment.mapViewModel().mapModeState()
            1 -> return fragment.mapViewModel().followLocationState()
            2 -> return fragment.mapViewModel().followHeadingState()
            3 -> return fragment.mapViewModel().mapModeState()
            4 -> return fragment.mapViewModel().followLocationState()
            else -> return fragment.mapViewModel().followHeadingState()
        }
    }
}
