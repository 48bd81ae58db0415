/*
 * Inflates the heart rate settings screen, shows the saved maximum heart rate in an editable field
 * and fills one row for each heart rate zone. onCreateView must run before bindZones, because it
 * sets the lateinit views and fills zoneViews. bindZones takes colours, titles and descriptions
 * from resource arrays. Each row's bpm range comes from the settings zones, and its percentage
 * range comes from AppPreferences.heartRatePercentageZones.
 */
package app.heartrate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.input.EditorActionListener
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.preferences.AppPreferences

/**
 * Displays and edits the heart rate zones configuration.
 */
class HeartRateSettingsFragment : GeneratedHiltFragmentBase() {

    private lateinit var hrMaxEdit: EditText
    private lateinit var zonesContainer: ViewGroup
    private val zoneViews = ArrayList<ViewGroup>()

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_heart_rate_settings, parent, false)

        hrMaxEdit = view.findViewById(R.id.hr_max)
        zonesContainer = view.findViewById(R.id.zones_container)

        // Read settings
        val settings = settings
        hrMaxEdit.setText(settings.maximumHeartRate.toString())

        // Editor actions on the max heart rate field go to EditorActionListener, with this
        // fragment and the code 1.
        hrMaxEdit.setOnEditorActionListener(EditorActionListener(this, 1))

        // Read zone views
        for (i in 0 until zonesContainer.childCount) {
            val zoneView = zonesContainer.getChildAt(i)
            // Each child is inserted at index 0, so the order is reversed: with five rows, the
            // bottom child becomes zoneViews[0] and shows zone 0.
            this.zoneViews.add(0, zoneView as ViewGroup)
        }
        bindZones()

        return view
    }

    fun bindZones() {
        val resources = resources

        val backgroundColors = resources.getIntArray(R.array.hr_zone_background_colors)
        val titles = resources.getStringArray(R.array.hr_zone_titles)
        val descriptions = resources.getStringArray(R.array.hr_zone_descriptions)

        val settings = settings

        // Get zone thresholds from preferences and percentages for building text
        val defaultZones = AppPreferences.heartRatePercentageZones()

        val zones = settings.heartRateZones()
        // The loop stops at the shortest of zones, zoneViews, titles and descriptions, so extra
        // zones without a row or text are not shown.
        for (i in zones.indices) {
            if (i >= zoneViews.size ||
                i >= titles.size ||
                i >= descriptions.size) {
                break
            }

            val view = zoneViews[i]

            val background = view.findViewById<ViewGroup>(R.id.hr_zone_background)
            val titleView = view.findViewById<TextView>(R.id.title)
            val descriptionView = view.findViewById<TextView>(R.id.description)
            val percentagesView = view.findViewById<TextView>(R.id.percentages)
            val threshWithDefaultMaxView = view.findViewById<TextView>(R.id.thresh_with_default_max)

            // Set values
            background.setBackgroundColor(backgroundColors[i])
            titleView.text = titles[i]
            descriptionView.text = descriptions[i]
            // The first and last values of the zone range fill the two format arguments of the
            // threshold string, for example 120 and 140.
            threshWithDefaultMaxView.text = getString(R.string.hr_settings_zone_threshold,
                zones[i].first,
                zones[i].last)
            // Percentages come from the percentage zones at the same index, so row i pairs the
            // user's bpm range with zone i's percentage range.
            percentagesView.text = getString(R.string.hr_settings_zone_threshold_percentages,
                defaultZones[i].first,
                defaultZones[i].last)
        }
    }

    companion object
}
