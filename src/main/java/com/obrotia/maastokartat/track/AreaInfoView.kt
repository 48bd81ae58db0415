/*
 * Shows a track's distance and area in a ConstraintLayout built from area_info. The init block
 * inflates the layout and caches its three text views. setTrack then fills them on every call,
 * formatting distance and area through UnitFormatter as spannable text, and makes the title
 * visible.
 */
package com.obrotia.maastokartat.track

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.UnitFormatter
import app.events.area
import app.events.distance
import app.events.Event
import com.obrotia.maastokartat.R

class AreaInfoView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {
    private val areaView: TextView
    private val titleView: TextView
    private val distanceView: TextView

    init {
        val inflater = LayoutInflater.from(context)
        // With this view as root, the content is attached to this view and the returned view is
        // this layout, so the findViewById calls below search it.
        val layout = inflater.inflate(R.layout.area_info, this)
        areaView = layout.findViewById(R.id.area5)
        titleView = layout.findViewById(R.id.colTitle)
        distanceView = layout.findViewById(R.id.colLength)
    }

    fun setTrack(track: Event) {
        distanceView.text = UnitFormatter.toSpannableString(UnitFormatter.formatDistance(track.distance()))
        areaView.text = UnitFormatter.toSpannableString(UnitFormatter.formatArea(track.area()))
        titleView.visibility = View.VISIBLE
    }
}
