/*
 * Shows the about screen. The raw resource named about is read as HTML into a text view with
 * tappable links. One button sends a plain-text share message, and another opens the app's store
 * page.
 */
package info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import android.text.Html as Utils
import com.obrotia.maastokartat.R
import java.io.IOException

class AboutFragment: Fragment() {

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?

    ): View = inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val content = view.findViewById<TextView>(R.id.content)
        val share = view.findViewById<Button>(R.id.share)
        val rateAndReviewButton = view.findViewById<Button>(R.id.rate_and_review)

        try {
            // The resource is looked up by name at runtime, and use closes the reader even if
            // readText throws.
            val aboutText: String = resources.openRawResource(
                resources.getIdentifier("about", "raw", context?.packageName)
            ).bufferedReader().use { reader ->
                reader.readText()
            }
            content.text = Utils.fromHtml(aboutText)
            // Without LinkMovementMethod, the HTML links are drawn but do not respond to taps.
            content.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: IOException) {
            // The text stays empty when the resource can't be read
        }

        share.setOnClickListener { startActivity(Intent(Intent.ACTION_SEND).apply {
                // The package name fills the format argument of the share string.
                putExtra(Intent.EXTRA_TEXT, getString(R.string.share, requireContext().packageName))
                type = "text/plain"
            })
        }

        rateAndReviewButton.setOnClickListener {
            try {
                // The market: scheme opens only where some installed app handles it.
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + requireContext().packageName)))
            } catch (e: ActivityNotFoundException) {
                // No app is available to open the store page
            }
        }
    }
}
