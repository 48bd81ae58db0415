/*
 * Binds remote user rows in a RecyclerView, each showing a tinted symbol, the name, a position
 * freshness bar, a distance or pairing label and an enable switch. Holders are inflated from
 * card_matrix_symbol and wrapped in RemoteUserViewHolder, which routes clicks back to this
 * adapter. Items are read from the base adapter as RemoteUserListData, and selection state is
 * applied last through SelectableAdapter.
 */
package app.ui3

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PolylineStyle
import app.common.ColorUtils2
import app.common.IdentifiedAdapter
import app.common.UnitFormatter
import app.common.SelectableAdapter
import app.positions.ItemKind
import app.positions.ReceiveStatus
import com.obrotia.maastokartat.R

class RemoteUserAdapter(
    context: Context,
    items: List<RemoteUserListData>,
    @JvmField val listener2: PolylineStyle
) : IdentifiedAdapter(context, items) {

    /**
     * Loaded on first bind and then reused; the !! throws if the color resource cannot be
     * resolved.
     */
    val defaultTextColor: Lazy<ColorStateList> = lazy { ContextCompat.getColorStateList(context, R.color.remote_user_color_default)!! }
    val highlightTextColor: Lazy<ColorStateList> = lazy { ContextCompat.getColorStateList(context, R.color.remote_user_color_highlight)!! }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.card_matrix_symbol, parent, false
        )

        return RemoteUserViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RemoteUserViewHolder
        // A null item leaves the holder unchanged, so it keeps whatever the previous binding put
        // there.
        val item = getItem(position) as RemoteUserListData?
        item?.apply {
            // Symbol, with a fallback drawable when no symbol drawable matches
            val identifier = context.resources.getIdentifier(
                "symbol_" + item.symbol, "drawable", context.packageName
            )
            // getIdentifier returns 0 when no drawable matches; symbol "pin" looks up symbol_pin,
            // and a miss falls back to the fixed resource.
            val symbolRes = if (identifier != 0) identifier else 2131231127
            viewHolder.symbolView.apply {
                setImageResource(symbolRes)
                setBackgroundColor(ColorUtils2.blendColors(item.color, Color.WHITE))
                setColorFilter(
                    ColorUtils2.contrastingTextColor(item.color),
                    PorterDuff.Mode.MULTIPLY
                )
            }
            // Name
            viewHolder.nameView.apply {
                text = item.name
                setTextColor(if (item.isDestination) highlightTextColor.value else defaultTextColor.value)
            }
            // Position status
            viewHolder.colorBar.setBackgroundColor(
                when (item.positionStatus) {
                    ReceiveStatus.NOT_RECEIVED -> Color.TRANSPARENT
                    ReceiveStatus.RECEIVED_BUT_OLD -> Color.YELLOW
                    ReceiveStatus.RECEIVED_AND_FRESH -> Color.GREEN
                }
            )
            // Distance info
            viewHolder.distanceView.apply {
                // Only paired users show a distance; a non-finite distance such as infinity or NaN
                // shows the unavailable text, and unpaired states show their own label.
                if (item.pairingState == ItemKind.PAIRED) {
                    if (item.distance.isFinite()) {
                        text = UnitFormatter.formatDistance(item.distance)
                    } else setText(R.string.userpos_location_unavailable)
                } else setText(item.pairingState.labelRes)
            }
            // Enabled switch
            viewHolder.switchView.apply {
                // Removing the listener first keeps the isChecked assignment below from firing the
                // listener left by the view's previous binding.
                setOnCheckedChangeListener(null)
                // The switch is disabled when location sharing is off for the item, but it still
                // shows the item's enabled flag.
                isEnabled = item.locationSharingEnabled
                isFocusable = false
                isChecked = item.enabled
                setOnCheckedChangeListener(CheckedChangeListener(this@RemoteUserAdapter, item))
            }

            // Selection highlight
            SelectableAdapter.setViewChecked(viewHolder.itemView, isItemSelected(position))
        }
    }
}
