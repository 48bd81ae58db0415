/*
 * Returns one of two location sources for LocationDetailsFragment, chosen by kind. Kind 0 gives a
 * flow of the tracking-service binding gated by the location-enabled setting, and any other kind
 * gives the system LocationManager.
 */
package app.location2

import android.content.Context
import android.location.LocationManager
import com.obrotia.maastokartat.location.LocationDetailsFragment
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlin.jvm.functions.Function0

class LocationSourceProvider(
    private val fragment: LocationDetailsFragment, private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val useCase = fragment.viewModel
                // flatMapLatest cancels the previous inner flow when the setting changes, so
                // switching location off replaces the service flow with a single null at once.
                return useCase.locationEnabled.value.flatMapLatest { enabled ->
                    if (enabled) useCase.serviceBinding.value else flowOf(null)
                }
            }
            else -> {
                // requireContext throws if the fragment isn't attached, so this kind may only be
                // invoked while it is.
                return fragment.requireContext().applicationContext
                    .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }
        }
    }
}
