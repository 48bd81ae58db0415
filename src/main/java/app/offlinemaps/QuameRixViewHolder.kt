/*
 * Holds the four text views of a saved area row. Taps go to the adapter's onItemClicked, and long
 * presses go to its listener, both with the holder's current adapter position.
 */
package app.offlinemaps

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.R

/**
 * Recycler view item view holder for the saved areas list.
 */
internal class QuameRixViewHolder(
    private val adapter: QuameRixListAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    val nameView: TextView = itemView.findViewById(R.id.offline_maps_name)
    val sourceNameView: TextView = itemView.findViewById(R.id.offline_maps_source)
    val sizeView: TextView = itemView.findViewById(R.id.offline_maps_size)
    val progressView: TextView = itemView.findViewById(R.id.offline_maps_progress)

    init {
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    override fun onClick(view: View) {
        adapter.onItemClicked(adapterPosition)
    }

    /**
     * Without a listener the long press is reported as unhandled, so default long click handling
     * can continue.
     */
    override fun onLongClick(v: View): Boolean =
        adapter.listener?.onItemLongClick(adapterPosition) ?: false
}
