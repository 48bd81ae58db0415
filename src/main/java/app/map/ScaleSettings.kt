/*
 * Holds the scale-bar line width and two parallel tables that pair candidate scale distances in
 * meters with their labels, both descending from 15000 km to 5 m.
 */
package app.map

import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Inject

class ScaleSettings @Inject constructor(
  val settings: AppPreferences) {
  var scaleLineWidth = 1.5f

  companion object {
    /**
     * Index-paired with DISTANCE_LABELS, and both hold 23 entries, so index 14 is 1000 meters,
     * labelled 1 km.
     */
    @JvmField
    val DISTANCES_METERS: IntArray = intArrayOf(
      15000000,
      8000000,
      4000000,
      2000000,
      1000000,
      600000,
      300000,
      150000,
      80000,
      40000,
      20000,
      10000,
      5000,
      2000,
      1000,
      500,
      250,
      150,
      100,
      50,
      25,
      10,
      5,
    )

    /**
     * Keep this array's length and order in step with DISTANCES_METERS.
     */
    @JvmField
    val DISTANCE_LABELS: Array<String> = arrayOf<String>(
      "15000 km",
      "8000 km",
      "4000 km",
      "2000 km",
      "1000 km",
      "600 km",
      "300 km",
      "150 km",
      "80 km",
      "40 km",
      "20 km",
      "10 km",
      "5 km",
      "2 km",
      "1 km",
      "500 m",
      "250 m",
      "150 m",
      "100 m",
      "50 m",
      "25 m",
      "10 m",
      "5 m",
    )
  }
}
