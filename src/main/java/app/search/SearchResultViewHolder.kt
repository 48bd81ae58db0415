package app.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Row of a place-name search result; BackupListAdapter (view type 1) binds its text views. */
class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var nameText: TextView
    lateinit var municipalityText: TextView
    lateinit var typeText: TextView
    lateinit var coordinatesText: TextView
    lateinit var distanceText: TextView
}
