package searchui

import com.obrotia.maastokartat.search.SearchFragment
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.MarkerFilter

/** The search map's marker filter: the map takes the result marker's clicks itself (no info window opens). */
class MapReadyListener(private val fragment: SearchFragment) : MarkerFilter {
    override fun shouldHandleMarker(marker: DelegatingMarker): Boolean = true
}
