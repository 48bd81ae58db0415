package app.common

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import app.gpx.GpxItem
import com.obrotia.maastokartat.R

/** Draws the label of [params]: the symbol on its colour beside the title, as one bitmap. */
internal fun LabelIconGenerator.drawLabel(params: IconParams): Bitmap {
    val icon = rotationLayout.findViewById<ImageView>(R.id.icon)
    val title = rotationLayout.findViewById<TextView>(R.id.title)
    icon.setImageResource(GpxItem.iconResource(rotationLayout.context, params.symbol))
    icon.setBackgroundColor(params.backgroundColor)
    icon.imageTintList = ColorStateList.valueOf(params.foregroundColor)
    title.text = params.title
    return makeIcon()
}
