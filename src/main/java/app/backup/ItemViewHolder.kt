/*
 * Holds one backup row's text views and routes clicks to its adapter: a tap goes to onItemClicked
 * and a long press goes to the adapter's listener. The views are looked up once here and filled by
 * BackupListAdapter.onBindViewHolder.
 */
package app.backup

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ItemClickListener
import com.obrotia.maastokartat.R

class ItemViewHolder(val adapter: BackupListAdapter, view: View) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {
    val dateText: TextView
    val groupsText: TextView
    val placesText: TextView
    val tracksText: TextView

    init {
        // The row's title view shows the backup date.
        val dateText = itemView.findViewById<View>(R.id.title_text) as TextView
        this.dateText = dateText

        val groupsText = itemView.findViewById<View>(R.id.groups_text) as TextView
        this.groupsText = groupsText

        val placesText = itemView.findViewById<View>(R.id.places_text) as TextView
        this.placesText = placesText

        val tracksText = itemView.findViewById<View>(R.id.tracks_text) as TextView
        this.tracksText = tracksText

        val itemView_1 = itemView
        // The holder itself is the listener, so one object handles both tap and long press.
        itemView_1.setOnClickListener(this as View.OnClickListener)

        val itemView_2 = itemView
        itemView_2.setOnLongClickListener(this as View.OnLongClickListener)
    }

    override fun onClick(view: View) {
        val adapter = adapter
        val position = c()

        adapter.onItemClicked(position)
    }

    override fun onLongClick(v: View): Boolean {
        val adapter = adapter
        val position = c()

        val listener = adapter.listener
        // With no listener, the long press is not consumed; a listener that is not an
        // ItemClickListener throws on the cast.
        return if (listener != null) (listener as ItemClickListener).onItemLongClick(position) else false
    }
}
