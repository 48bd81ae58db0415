/*
 * Shows the FAQ screen by reading the raw resource named faq as HTML into the layout's text view
 * while the view is created.
 */
package info

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import android.text.Html as Utils
import com.obrotia.maastokartat.R
import java.io.IOException

class FaqFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):

    View = inflater.inflate(R.layout.fragment_faq, container, false).also { root ->
        val content = root.findViewById<TextView>(R.id.content)
        try {
            // The read happens inside onCreateView, and use closes the stream once readText
            // returns or throws.
            val terms: String = resources.openRawResource(
                resources.getIdentifier("faq", "raw", requireContext().packageName)
            ).bufferedReader().use { reader ->
                reader.readText()
            }
            content.text = Utils.fromHtml(terms)
            // This makes the links from the HTML respond to taps.
            content.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: IOException) {
            // The text stays empty when the resource can't be read
        }
    }
}
