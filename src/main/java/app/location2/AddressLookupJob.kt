/*
 * Looks up an Address for the given Location by running ChartUpdater on the IO dispatcher, then
 * writes the address lines into the fragment's address view. When there is no location or no
 * address, it shows the "location unknown" string instead.
 */
package app.location2

import android.location.Address
import android.location.Location
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.location.LocationDetailsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressLookupJob(private val location: Location?, private val fragment: LocationDetailsFragment) {
    suspend fun run() {
        val address: Address? = if (location != null) {
            // ChartUpdater is passed as the withContext block, so the lookup runs off the main
            // thread and run resumes on the caller's context before it touches views.
            withContext(Dispatchers.IO, ChartUpdater(null, location, fragment))
        } else {
            null
        }

        if (address != null) {
            val stringBuilder = StringBuilder()
            // maxAddressLineIndex is inclusive, so an address whose lines are "A,B" and "C"
            // becomes "A, B" and "C" on two lines.
            for (i in 0..address.maxAddressLineIndex) {
                val line = address.getAddressLine(i)!!
                if (line.isNotEmpty()) {
                    if (i > 0) {
                        stringBuilder.append("\n")
                    }
                    // Add a space after commas that lack one
                    stringBuilder.append(line.replace(",(?! )".toRegex(), ", "))
                }
            }
            fragment.addressView.text = stringBuilder.toString()
        } else {
            fragment.addressView.setText(R.string.location_details_location_unknown)
        }
    }
}
