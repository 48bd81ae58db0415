/*
 * Shows the help text from the raw resource named help and keeps the reader's place across pauses.
 * onPause stores the scroll offset in uiStatePrefs, and onResume scrolls back to it.
 */
package info

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.base.InjectedBaseFragment as BaseGroupFragment
import android.text.Html as Utils
import com.obrotia.maastokartat.R
import java.io.IOException

class HelpFragment: BaseGroupFragment() {

    /**
     * Set in onCreateView, so onPause and onResume depend on the view having been created first.
     */
    lateinit var scrollView: NestedScrollView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):

    View = inflater.inflate(R.layout.fragment_help, container, false).also { root ->
        scrollView = root.findViewById(R.id.scroll_view)
        val content = root.findViewById<TextView>(R.id.content)
        try {
            val terms: String = resources.openRawResource(
                resources.getIdentifier("help", "raw", requireContext().packageName)
            ).bufferedReader().use { reader ->
                reader.readText()
            }
            content.text = Utils.fromHtml(terms)
            content.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: IOException) {
            // The text stays empty when the resource can't be read
        }
    }

    override fun onPause() {
        super<BaseGroupFragment>.onPause()
        // Saving on every pause means the offset also survives the fragment being destroyed and
        // recreated.
        uiStatePrefs.helpTopOffset = scrollView.scrollY
    }

    override fun onResume() {
        super<BaseGroupFragment>.onResume()

        // Posting defers the scroll until after layout, because scrolling before the text is
        // measured could stop short of the saved offset.
        scrollView.post { scrollView.scrollTo(0, uiStatePrefs.helpTopOffset) }
    }
}
