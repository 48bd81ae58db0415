/*
 * Binds place rows for a RecyclerView, using PlaceViewHolder for the views. Each row gets an icon
 * tinted from the item's color, a title colored by whether its id equals selectedId, a subtitle,
 * the distance from the last tracked location, and its checked state. StateCollector changes
 * selectedId and notifies only the affected rows, because binding is the only place the highlight
 * is read.
 */
package app.base2

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ColorUtils2
import app.common.IdentifiedAdapter
import app.common.IdentifiedItem
import app.common.SelectableAdapter
import app.common.UnitFormatter
import app.flow2.AngleUtils
import app.flow2.toLatLng
import app.gpx.GpxItem
import app.items.LongItem
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.location.LocationTrackingService

class PlaceArrayAdapter(
    context: Context,
    items: List<IdentifiedItem>
) : IdentifiedAdapter(context, items) {

    /**
     * null means no place is highlighted. Setting it alone does not redraw rows; callers must
     * notify them.
     */
    var selectedId: Long? = null

    /**
     * Both color lists are built once, on the first bind that needs them.
     */
    private val normalTextColor by lazy {
        textColorStateList(context, false)
    }
    private val selectedTextColor by lazy {
        textColorStateList(context, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate item view
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_place, parent, false)
        return PlaceViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Set item data.
        val h = holder as PlaceViewHolder
        // A null item leaves the row unbound.
        val item = getItem(position) as LongItem? ?: return

        // Set place icon and its colors.
        val iconResource =
            GpxItem.iconResource(context, item.iconType)
        h.iconView.apply {
            setImageResource(iconResource)
            val baseColor = item.color
            // The background is the item color blended with white. The icon is multiplied by a
            // color that contrasts with the base color.
            setBackgroundColor(ColorUtils2.blendColors(baseColor, Color.WHITE))
            setColorFilter(
                ColorUtils2.contrastingTextColor(baseColor),
                PorterDuff.Mode.MULTIPLY
            )
        }

        // Set place title
        h.titleView.apply {
            text = item.title
            setTextColor(
                if (selectedId != null && item.id == selectedId)
                    selectedTextColor
                else
                    normalTextColor
            )
        }

        // Set place description
        h.descriptionView.text = item.subtitle

        // Set current distance to place
        val lastLocation = LocationTrackingService.lastLocation()
        h.distanceView.apply {
            // Without a last location the text is blanked, which also clears text left in a
            // recycled view. A place without a location passes NaN to the formatter.
            if (lastLocation != null) {
                val current = LocationTrackingService.lastLocation()?.toLatLng()
                val distance =
                    if (current != null && item.location != null)
                        AngleUtils.distanceBetween(current, item.location!!)
                    else
                        Float.NaN
                text = UnitFormatter.formatDistance(distance)
            }
            else
                text = ""
        }
        val itemView = h.itemView
        // Checked state is reapplied on every bind because row views are recycled.
        SelectableAdapter.setViewChecked(
            itemView,
            isItemSelected(position)
        )
    }
}
