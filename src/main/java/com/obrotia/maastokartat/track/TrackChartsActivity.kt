/*
 * Hosts a TrackChartsFragment for the item id read from the "item_id" intent extra, which is 0
 * when the extra is absent. The fragment's arguments turn on gestures, tile prefetch, distance
 * markers and 3D with auto tilt, and turn off adding the item on map ready.
 */
package com.obrotia.maastokartat.track

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.track.InjectedActivity
import com.obrotia.maastokartat.R

class TrackChartsActivity : InjectedActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.track_charts_activity)
        val intent = intent
        val itemId = intent.getLongExtra("item_id", 0)
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // first creation avoids a duplicate.
        if (savedInstanceState == null) {
            val fragment = TrackChartsFragment()
            fragment.arguments = bundleOf(
                "preview_item_id" to itemId,
                "map_gestures_enabled" to true,
                "prefetch_tiles" to true,
                "show_distance_markers" to true,
                "3d_supported" to true,
                "auto_tilt_if_3d_supported" to true,
                "add_item_on_map_ready" to false,
            )
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fragmentContainer, fragment)
            }
        }
    }

    companion object
}
