/*
 * Holds the four views of a place row and registers itself as their click handlers. Single clicks
 * go to the adapter's onItemClicked. Long clicks go to the adapter's listener.
 */
package app.base2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.R

class PlaceViewHolder(
    val adapter: PlaceArrayAdapter,
    view: View)
    : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener  {
    val iconView: ImageView = view.findViewById(R.id.item_icon)
    val titleView: TextView = view.findViewById(R.id.item_title)
    val descriptionView: TextView = view.findViewById(R.id.item_subtitle)
    val distanceView: TextView = view.findViewById(R.id.item_distance)

    init {
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
    }

    override fun onClick(view: View) {
        val index = c()
        adapter.onItemClicked(index)
    }

    override fun onLongClick(v: View): Boolean {
        val index = c()
        // With no listener the long press returns false and is not consumed.
        return adapter.listener?.onItemLongClick(index) ?: false
    }
}
