package extensions

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon

/** Shows [icon] of an Iconics font on this image view (buttons and floating action buttons). */
fun ImageView.setIconicsIcon(context: Context, icon: IIcon) {
    setImageDrawable(IconicsDrawable(context, icon))
}

/** Shows [icon] of an Iconics font as this menu item's icon. */
fun MenuItem.setIconicsIcon(context: Context, icon: IIcon) {
    setIcon(IconicsDrawable(context, icon))
}

/** Starts the activity of [intent] from this fragment. */
fun Fragment.launchActivity(intent: Intent) {
    startActivity(intent)
}
