/*
 * Consumes every touch while the view pager has user input disabled, and lets touches through
 * otherwise.
 */
package app.base2

import android.view.MotionEvent
import android.view.View
import com.obrotia.maastokartat.item.list.MyItemsListActivity

class ViewPagerSwipeLockListener(private val activity: MyItemsListActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return !activity.viewPager.isUserInputEnabled
    }
}
