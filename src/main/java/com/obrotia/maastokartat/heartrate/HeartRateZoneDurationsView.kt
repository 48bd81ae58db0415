/*
 * Shows one table row for each heart rate zone with a nonzero duration. Each row has a coloured
 * bar scaled against the longest duration, the zone's bounds and the time spent. setZoneDurations
 * reads the RingBuffer's samples as the zone ranges and its timestamps as the matching durations
 * in milliseconds, index by index, and rebuilds the rows on each call. The bar colour is picked by
 * zone index from a five-entry palette chosen by the colour theme.
 */
package com.obrotia.maastokartat.heartrate

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import app.heartrate.RingBuffer
import com.obrotia.maastokartat.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Displays the relative time spent in each HR zone.
 */
class HeartRateZoneDurationsView(context: Context, attrs: AttributeSet?) : TableLayout(
  context, attrs
) {
  private val zoneColors: IntArray by lazy {
    when (AppearancePref.getColorTheme(context)) {
      ColorTheme.BLACK -> intArrayOf(
        Color.parseColor("#4d767676"),
        Color.parseColor("#4d4c9b4e"),
        Color.parseColor("#4d006fd8"),
        Color.parseColor("#4ddf7916"),
        Color.parseColor("#4dcc1515")
      )

      else -> intArrayOf(
        Color.parseColor("#4de0e0e0"),
        Color.parseColor("#4d8be08c"),
        Color.parseColor("#4d5156c1"),
        Color.parseColor("#4dff8300"),
        Color.parseColor("#4dff0000")
      )
    }
  }
  private val tableRoot: ViewGroup
  fun setZoneDurations(stats: RingBuffer) {
    tableRoot.removeAllViews()
    val sampleDurations = stats.timestamps
    @Suppress("UNCHECKED_CAST") val zones = stats.samples as List<IntRange>
    // A null maximum means there are no durations, so the table stays empty after being cleared.
    val maxDuration = sampleDurations.maxOrNull()
    if (maxDuration != null) {
      val longestDuration = maxDuration
      for ((i, zone) in zones.withIndex()) {
        val duration = sampleDurations[i]
        if (duration == 0L) {
          continue
        }
        val view =
          LayoutInflater.from(context).inflate(R.layout.table_item_heart_rate_zone, tableRoot, false)
        val viewLeft = view.findViewById<View>(R.id.view_left)
        val viewRight = view.findViewById<View>(R.id.view_right)
        val left = view.findViewById<TextView>(R.id.text_left)
        val right = view.findViewById<TextView>(R.id.text_right)
        // Example: durations of 30000 and 120000 ms give weights 25 and 100, so the second bar
        // fills the row and the first has a right spacer of weight 75.
        val weight = 100f * duration / longestDuration
        viewLeft.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight)
        viewRight.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100 - weight)
        viewLeft.setBackgroundColor(zoneColors[i])
        left.text = context.getString(
          R.string.hrv_zone_from_to,
          zone.first,
          zone.last
        )
        val text: String
        // Units are truncated. For example, 45000 ms gives "45 s", 600000 ms gives "10 min" and
        // 5400000 ms gives "1 h 30 min".
        if (sampleDurations.get(i) < TimeUnit.MINUTES.toMillis(1)) {
          text = String.format(
            Locale.US,
            "%d s",
            TimeUnit.MILLISECONDS.toSeconds(sampleDurations.get(i))
          )
        } else if (sampleDurations.get(i) < TimeUnit.HOURS.toMillis(1)) {
          text = String.format(
            Locale.US,
            "%d min",
            TimeUnit.MILLISECONDS.toMinutes(sampleDurations.get(i))
          )
        } else {
          text = String.format(
            Locale.US,
            "%d h %d min",
            TimeUnit.MILLISECONDS.toHours(sampleDurations.get(i)),
            TimeUnit.MILLISECONDS.toMinutes(sampleDurations.get(i)) - TimeUnit.HOURS.toMinutes(
              TimeUnit.MILLISECONDS.toHours(sampleDurations.get(i))
            )
          )
        }
        right.text = text
        // Inserting at index 0 reverses the order, so the last zone ends up at the top.
        tableRoot.addView(view, 0)
      }
    }
  }

  init {
    setColumnStretchable(0, true)
    // Inflating with a root attaches the layout's views to this table and returns the root, so
    // tableRoot is this view itself.
    tableRoot = LayoutInflater.from(context).inflate(
      R.layout.table_heart_rate_zones,
      this
    ) as ViewGroup
  }
}
