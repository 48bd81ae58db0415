/*
 * Binds saved area entries to list rows inflated from list_item_saved_area and wrapped in
 * QuameRixViewHolder. Each row shows the title, the tile source name from a string resource, the
 * byte size when positive and a progress text while below 100 percent. Its checked state follows
 * isItemSelected for the position.
 */
package app.offlinemaps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.IdentifiedAdapter
import app.common.UnitFormatter
import app.common.setViewChecked
import com.obrotia.maastokartat.R

/**
 * Recycler view adapter for the saved areas list.
 */
internal class QuameRixListAdapter(
    context: Context,
    data: List<QuameRixListData>
) : IdentifiedAdapter(context, data) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as QuameRixViewHolder
        // A missing item returns early, leaving the row as it was last bound.
        val data = getItem(position) as QuameRixListData? ?: return

        viewHolder.nameView.text = data.title
        // Get the tile source name from string resource id
        val sourceName = data.tileSourceNameResId
            ?.let { context.getString(it) }
        // A null resource id sets null text, so a recycled row does not keep another source name.
        viewHolder.sourceNameView.text = sourceName

        // Zero or negative sizes hide the size view instead of showing a formatted zero.
        if (data.size > 0) {
            viewHolder.sizeView.text = UnitFormatter.formatBytes(data.size)
            viewHolder.sizeView.visibility = View.VISIBLE
        } else {
            viewHolder.sizeView.visibility = View.GONE

        }

        // Show progress only if not completed (100%)
        val progress = if (data.progressPercent < 100)
            // For example, 42 is formatted into offline_maps_progress, while 100 or more gives no
            // progress text.
            context.getString(R.string.offline_maps_progress, data.progressPercent)
        else
            ""
        viewHolder.progressView.text = progress
        val view: View = viewHolder.itemView
        // Checked state is set on every bind so a recycled row does not keep another item's
        // selection.
        setViewChecked(view, isItemSelected(position))
    }

    /**
     * attachToRoot is false because RecyclerView adds the view itself; the holder gets the adapter
     * to forward clicks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        QuameRixViewHolder(
            this,
            LayoutInflater.from(context).inflate(
                R.layout.list_item_saved_area,
                parent,
                false
            )
        )
}
