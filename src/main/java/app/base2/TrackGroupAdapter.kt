package app.base2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.IdentifiedAdapter
import app.common.SelectableAdapter
import app.common.UnitFormatter
import app.items.LongItem2
import com.obrotia.maastokartat.R

/** The track list's rows: each track's title, group and length. */
class TrackGroupAdapter(context: Context, items: List<LongItem2>) : IdentifiedAdapter(context, items) {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.item_icon)
        val titleView: TextView = view.findViewById(R.id.item_title)
        val descriptionView: TextView = view.findViewById(R.id.item_subtitle)
        val distanceView: TextView = view.findViewById(R.id.item_distance)
    }

    /** Shows [rows] as the list. */
    fun submit(rows: List<LongItem2>) {
        items = rows
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_place, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as RowHolder
        val item = getItem(position) as LongItem2? ?: return
        h.iconView.setColorFilter(item.color)
        h.titleView.text = item.title
        h.descriptionView.text = item.groupName
        h.distanceView.text = UnitFormatter.formatDistance(item.length)
        SelectableAdapter.setViewChecked(h.itemView, isItemSelected(position))
    }
}
