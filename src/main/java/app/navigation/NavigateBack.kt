package app.navigation

import android.app.Activity
import androidx.core.app.NavUtils

/** Goes back to this screen's parent (the manifest's parent activity), or closes the screen where it has none. */
fun Activity.navigateBack() {
    val upIntent = NavUtils.getParentActivityIntent(this)
    if (upIntent != null) NavUtils.navigateUpTo(this, upIntent) else finish()
}
