package geocoding

import android.location.Geocoder
import androidx.fragment.app.Fragment
import com.obrotia.maastokartat.search.SearchResult
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/** Looks [query] up with the device's geocoder and emits the addresses found as search results. */
class SearchFunction(private val fragment: Fragment, private val query: String) : ObservableOnSubscribe<List<SearchResult>> {
    override fun subscribe(emitter: ObservableEmitter<List<SearchResult>>) {
        try {
            @Suppress("DEPRECATION")
            val addresses = Geocoder(fragment.requireContext()).getFromLocationName(query, MAX_RESULTS).orEmpty()
            val results = addresses.map { address ->
                SearchResult(
                    name = address.featureName ?: address.getAddressLine(0) ?: query,
                    type = null,
                    municipality = address.locality ?: address.subAdminArea,
                    area = address.adminArea,
                    mLatitude = address.latitude,
                    mLongitude = address.longitude,
                )
            }
            emitter.onNext(results)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }

    companion object {
        const val MAX_RESULTS = 10
    }
}
