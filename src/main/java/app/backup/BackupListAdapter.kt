/*
 * Feeds a RecyclerView with either backup rows or search-result rows, chosen once by the viewType
 * given to the constructor rather than per item. onCreateViewHolder inflates the matching layout
 * and wires the holder's views. onBindViewHolder fills those views from the item at the position
 * and marks selection through setViewChecked. getItemId and indexOfId map backup rows to and from
 * their creation timestamps. Selection state, the item list and click handling come from
 * SelectableAdapter, which both branches call into.
 */
package app.backup

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.SelectableAdapter
import app.common.UnitFormatter
import app.search.SearchResultViewHolder
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.search.SearchResult
import java.util.Date

/**
 * A viewType of VIEW_TYPE_BACKUP (0) gives backup rows and any other value gives search results.
 * The items must be of the matching type, or the casts in bind fail.
 */
class BackupListAdapter(context: Context, items: List<Any?>, throttleClicks: Boolean, private val viewType: Int) : SelectableAdapter(context, items, throttleClicks) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // RecyclerView's viewType parameter is ignored and the constructor value decides, so all
        // holders of one adapter share one layout.
        val viewType_1 = this.viewType

        return when (viewType_1) {
            0 -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_backup_simple, parent, false)
                ItemViewHolder(this, itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false)
                val holder = SearchResultViewHolder(itemView)
                // Search holders are plain containers, so their text views are looked up here;
                // title_text becomes the name field.
                val nameText = itemView.findViewById<View>(R.id.title_text) as TextView
                holder.nameText = nameText
                val municipalityText = itemView.findViewById<View>(R.id.municipality_text) as TextView
                holder.municipalityText = municipalityText
                val typeText = itemView.findViewById<View>(R.id.type_text) as TextView
                holder.typeText = typeText
                val coordinatesText = itemView.findViewById<View>(R.id.coordinates_text) as TextView
                holder.coordinatesText = coordinatesText
                val distanceText = itemView.findViewById<View>(R.id.distance_text) as TextView
                holder.distanceText = distanceText
                // Taps go to SelectableAdapter.onItemClicked with holder.c(), which is read at
                // click time rather than captured when the holder is created.
                itemView.setOnClickListener { onItemClicked(holder.c()) }
                holder
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder_1 = holder

        val viewType_1 = viewType
        when (viewType_1) {
            0 -> {
                val holder_2 = holder_1 as ItemViewHolder
                // A null item skips all binding, including the selection mark.
                val backupInfo = getItem(position) as BackupInfo?

                if (backupInfo != null) {
                    val date = Date(backupInfo.createdTimestamp)
                    // createdTimestamp is taken as milliseconds for Date and then formatted with
                    // the shared dateTimeFormat.
                    val dateText = UnitFormatter.dateTimeFormat.format(date)
                    val dateTextTextView = holder_2.dateText
                    dateTextTextView.text = dateText
                    val adapter = holder_2.adapter
                    val context = adapter.context
                    val groups_count = backupInfo.groupCount.toString()
                    // Counts are turned into text first, so for a groupCount of 3 template_groups
                    // receives the string "3".
                    val groups = context.getString(R.string.template_groups, groups_count)
                    val groupsTextTextView = holder_2.groupsText
                    groupsTextTextView.text = groups
                    val places_count = backupInfo.placeCount.toString()
                    val places = context.getString(R.string.template_places, places_count)
                    val placesTextTextView = holder_2.placesText
                    placesTextTextView.text = places
                    val tracks_count = backupInfo.trackCount.toString()
                    val tracks = context.getString(R.string.template_tracks, tracks_count)
                    val tracksTextTextView = holder_2.tracksText
                    tracksTextTextView.text = tracks
                    val holderItemView = holder_2.itemView
                    val adapterPosition = holder_2.b()
                    // Selection is checked on the holder's adapter using holder_2.b(), while the
                    // search branch uses the bound position directly.
                    setViewChecked(holderItemView, adapter.isItemSelected(adapterPosition))
                }

                return
            }
            else -> {
                val searchResultViewHolder = holder_1 as SearchResultViewHolder

                val searchResult = getItem(position) as SearchResult?
                if (searchResult != null) {
                    val name = searchResult.name
                    val nameText = searchResultViewHolder.nameText
                    nameText.text = name
                    val municipality = searchResult.municipality
                    val municipalityText = searchResultViewHolder.municipalityText
                    municipalityText.text = municipality
                    val type = searchResult.type
                    val typeText = searchResultViewHolder.typeText
                    typeText.text = type
                    val location = searchResult.latLng

                    val settings = UnitFormatter.settings
                    // When there are no settings yet, coordinate format 0 is used.
                    val format2: Int = settings?.coordinateFormat ?: 0

                    val coordinatesText = UnitFormatter.formatCoordinate(location, 0, format2)

                    val coordinatesTextTextView = searchResultViewHolder.coordinatesText
                    coordinatesTextTextView.text = coordinatesText
                    // Distance needs a current fix; without one the field is set to empty text, so
                    // a recycled row's old distance does not remain.
                    val currentLocation: Location? = LocationTrackingService.lastLocation()
                    val distanceText =
                        if (currentLocation != null) {
                            // A bare Location carries the result's coordinates so that
                            // Location.distanceTo can give the distance in metres.
                            val distance = Location("")
                            distance.setLatitude(searchResult.latLng.latitude)
                            distance.setLongitude(searchResult.latLng.longitude)
                            // A null from formatDistance also becomes empty text.
                            UnitFormatter.formatDistance(currentLocation.distanceTo(distance)) ?: ""
                        }
                        else ""
                    val distanceTextTextView = searchResultViewHolder.distanceText
                    distanceTextTextView.text = distanceText
                    val searchResultViewHolderItemView = searchResultViewHolder.itemView
                    setViewChecked(searchResultViewHolderItemView, isItemSelected(position))
                }
                return
            }
        }
    }

    /**
     * Backup rows use their creation timestamp as a stable id, and a null item gives -1. For
     * example, a backup created at 1000 ms has id 1000. Search rows keep the base class's id.
     */
    override fun getItemId(position: Int): Long {
        val viewType_1 = viewType
        when (viewType_1) {
            0 -> {
                val backupInfo = getItem(position) as BackupInfo?
                return backupInfo?.createdTimestamp ?: -1
            }
            else -> return super.getItemId(position)
        }
    }

    /**
     * Inverse of getItemId for backup rows: returns the index of the first backup whose timestamp
     * equals id, or -1 when none does. Two backups with the same timestamp resolve to the earlier
     * one, and every item must be a BackupInfo.
     */
    override fun indexOfId(id: Long): Int {
        val viewType_1 = viewType
        when (viewType_1) {
            0 -> {
                val items = items

                return items.indexOfFirst { (it as BackupInfo).createdTimestamp == id }
            }
            else -> return super.indexOfId(id)
        }
    }

    companion object {
        /**
         * The viewType value that selects the backup layout; any other value selects search
         * results.
         */
        val VIEW_TYPE_BACKUP = 0
    }
}
