/*
 * Fills a TextView with the raw resource named location_sharing_help, parsed as HTML, and makes
 * its links clickable.
 */
package com.obrotia.maastokartat.help

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obrotia.maastokartat.R
import androidx.core.text.parseAsHtml as fromHtml
import java.io.IOException

class LocationSharingHelpFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_location_sharing_help, container, false)
        val text = v.findViewById<TextView>(R.id.text_view)
        // The resource is looked up by name at runtime in this app's package rather than through a
        // generated R constant.
        val txtResourceId =
                resources.getIdentifier("location_sharing_help", "raw", requireActivity().packageName)
        try {
            // The whole file is read as one string, and use closes the reader even when reading
            // throws.
            val htmltext = resources.openRawResource(txtResourceId).bufferedReader().use { r ->
                r.readText()
            }
            text.text = htmltext.fromHtml()
            // Without this movement method, parsed anchor tags would show as links but not respond
            // to taps.
            text.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: IOException) {
            // The view is shown without the help text.
        }
        return v
    }
}
