/*
 * Opens the save-area editor. createIntent writes the optional area id, both corners, the map
 * layer id and the details flag as intent extras. onCreate passes those same extras unchanged as
 * the arguments of a SaveTileLayerFragment in the layout's fragment container. The keys written
 * here are therefore exactly the ones the fragment receives.
 */
package com.obrotia.maastokartat.dorvarel.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.R
import savemap.BaseSaveActivity
import app.savemap.SaveTileLayerFragment

class QuameRixEditActivity : BaseSaveActivity() {

    companion object {
        fun createIntent(context: Context, quameRixId: Long? = null, firstCorner: LatLng? = null, secondCorner: LatLng? = null, mapLayerId: String? = null, fromDetails: Boolean = false): Intent {
            val intent = Intent(context, QuameRixEditActivity::class.java)
            // A null parameter writes no extra at all, so the fragment sees the key as absent;
            // from_details is always written and defaults to false.
            if (quameRixId != null) {
                intent.putExtra("saved_area_id", quameRixId)
            }
            if (firstCorner != null) {
                intent.putExtra("first_corner", firstCorner)
            }
            if (secondCorner != null) {
                intent.putExtra("second_corner", secondCorner)
            }
            if (mapLayerId != null) {
                intent.putExtra("map_layer_id", mapLayerId)
            }
            intent.putExtra("from_details", fromDetails)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.saved_areas_map)

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = SaveTileLayerFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fragmentContainer, fragment)
            }
        }
    }
}
