package ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon

/** The Hilt fragment context the detail screens are started from. */
typealias FragmentContextWrapper = dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

fun setMenuIcon(item: MenuItem, context: Context, icon: IIcon) {
    item.icon = IconicsDrawable(context, icon)
}

fun setButtonIcon(button: ImageView, context: Context, icon: IIcon) {
    button.setImageDrawable(IconicsDrawable(context, icon))
}

fun setFabIcon(fab: FloatingActionButton, context: Context, icon: IIcon) {
    fab.setImageDrawable(IconicsDrawable(context, icon))
}

/** Starts [intent] from [fragment]; where no activity handles it, says so in a toast instead of failing. */
fun startActivitySafely(fragment: Fragment, intent: Intent) {
    try {
        fragment.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(fragment.requireContext(), e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
    }
}
