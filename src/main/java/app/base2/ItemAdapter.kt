/*
 * Binds EntityRecord rows into list_item views in a single-selection list. Each row shows the
 * name, a subtitle built from the track and visited counts, and a switch set from the checked
 * flag. Switch changes go to a ToggleChangeListener holding the adapter and that row's entity. Row
 * clicks reach onItemClicked through ItemViewHolder.
 */
package app.base2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.IdentifiedAdapter
import app.common.SelectionMode
import app.common.SelectableAdapter
import app.handlers.ItemListener
import app.inject.EntityRecord
import com.obrotia.maastokartat.R

/**
 * checkedChangeListener is only stored here as a public property.
 */
class ItemAdapter(context: Context, groupsList: List<EntityRecord>, val checkedChangeListener: ItemListener) :
    IdentifiedAdapter(context, groupsList) {

    init {
        setSelectionMode(SelectionMode.SINGLE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.list_item, parent, false)
        return ItemViewHolder(this, view)
    }

    override fun onBindViewHolder(recyclerViewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = recyclerViewHolder as ItemViewHolder
        // A null item leaves the recycled row showing whatever it held before.
        val entity = getItem(position) as EntityRecord?
        if (entity != null) {
            viewHolder.titleView.setText(entity.name)
            val trackCount = entity.trackCount
            // Counts above 1 use the plural format. A count of 1 uses the singular, and 0 is never
            // formatted.
            val formatTracks = context.getString(
                if (trackCount > 1) R.string.format_track_count
                else R.string.format_track_count_singular
            )
            val visitedCount = entity.visitedCount
            val formatVisited = context.getString(
                if (visitedCount > 1) R.string.format_visited_count
                else R.string.format_visited_count_singular
            )
            val parts = mutableListOf<String>()
            // Counts 0 and 0 give the not_visited text. Counts 2 and 0 give only the track text.
            // Counts 1 and 3 give the singular track text and the plural visited text, joined with
            // ", ".
            if (trackCount == 0 && visitedCount == 0) {
                parts.add(context.getString(R.string.not_visited))
            } else {
                if (trackCount > 0) parts.add(java.lang.String.format(formatTracks, trackCount))
                if (visitedCount > 0) parts.add(java.lang.String.format(formatVisited, visitedCount))
            }
            viewHolder.subtitleView.setText(parts.joinToString(", "))

            val toggle = viewHolder.toggleView
            // The listener is removed before setChecked so that setting a recycled row does not
            // fire the previous entity's listener. It is reattached afterwards with the current
            // entity.
            toggle.setOnCheckedChangeListener(null)
            toggle.setFocusable(false)
            toggle.setChecked(entity.checked)
            toggle.setOnCheckedChangeListener(ToggleChangeListener(this, entity))
            // Marks the row view as selected or not using isItemSelected for this position.
            SelectableAdapter.setViewChecked(recyclerViewHolder.itemView, isItemSelected(position))
        }
    }
}
