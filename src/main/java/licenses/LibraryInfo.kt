package licenses

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** A library the app uses, with its author, home page and licence. */
class LibraryInfo(val name: String, val author: String, val url: String, val license: License) {

    /** Opens the licence text in a browser. */
    fun onLicenseClick(fragment: Fragment) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(license.url)))
    }
}
