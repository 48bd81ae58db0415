/*
 * Shows the raw resource named version_history as HTML. Each line of the file becomes its own line
 * on screen, and any links in it can be tapped.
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

class VersionHistoryFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_version_history, container, false)
        val text = v.findViewById<TextView>(R.id.text_view)
        val txtResourceId =
                resources.getIdentifier("version_history", "raw", requireActivity().packageName)
        try {
            // readLines drops the line terminators, so the line breaks are rebuilt below as HTML.
            val lines = resources.openRawResource(txtResourceId).bufferedReader().use { bf ->
                bf.readLines()
            }
            val history_formatted = StringBuilder()
            // HTML parsing collapses plain newlines, so each line gets an explicit break; a file
            // "a\nb" becomes "a<br/>b<br/>", which shows as two lines with a trailing break.
            for (l in lines) {
                history_formatted.append(l)
                history_formatted.append("<br/>")
            }
            val txt_html = history_formatted.toString()
            text.text = txt_html.fromHtml()
            // Lets links written into the version history respond to taps.
            text.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: IOException) {
            // The view is shown without the version history.
        }
        return v
    }
}
