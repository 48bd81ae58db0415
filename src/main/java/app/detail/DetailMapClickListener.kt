/*
 * Implements GoogleMap.OnMapClickListener for a map fragment, keeping that fragment in state for
 * as long as the listener lives.
 */
package app.detail

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.item.detail.BaseMapFragment

class DetailMapClickListener(
    val state: BaseMapFragment<*>
) :
    GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        // Map clicks are ignored here.
    }
}
