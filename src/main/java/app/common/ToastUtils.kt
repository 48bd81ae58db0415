/*
 * Shows short toasts from string resources, either at the default spot or near the top of the
 * screen.
 */
package app.common

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.obrotia.maastokartat.R

object ToastUtils {
    /**
     * Exposes the object as a static field for Java callers.
     */
    @JvmField val instance: ToastUtils = this

    fun showShortToast(context: Context, @StringRes resourceId: Int) {
        // The application context keeps the toast from holding on to a short-lived Activity.
        Toast.makeText(context.applicationContext, context.getString(resourceId), Toast.LENGTH_SHORT).show()
    }

    fun showToastAtTop(context: Context, @StringRes resourceId: Int) {
        val toast = Toast.makeText(context.applicationContext, context.getString(resourceId), Toast.LENGTH_SHORT)
        // The distance from the top comes from a dimension resource.
        toast.setGravity(Gravity.TOP, 0, context.resources.getDimensionPixelOffset(R.dimen.toastTopMargin))
        toast.show()
    }

}
