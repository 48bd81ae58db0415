package app.ui

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon

/** Menu icons and activity starts shared by the detail screens. */
object UiUtils {
    fun setMenuIcon(item: MenuItem, context: Context, icon: IIcon) {
        item.icon = IconicsDrawable(context, icon)
    }

    fun launchActivity(fragment: Fragment, intent: Intent) {
        fragment.startActivity(intent)
    }
}
