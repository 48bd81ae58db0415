/*
 * Hosts the place editing screen: createIntent packs the optional place id, title and position
 * into extras, and onCreate hands those same extras unchanged to a CoordinateInputFragment as its
 * arguments, so both must agree on the key names.
 */
package com.obrotia.maastokartat.item.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.R
import itemedit.PlaceEditInjected as BaseActivity
import app.coordinates.CoordinateInputFragment

class PlaceEditActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_place)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.edit_container, CoordinateInputFragment().apply { arguments = intent.extras })
            }
        }
    }
    companion object {
        fun createIntent(
            context: Context,
            placeId: Long? = null,
            placeTitle: String? = null,
            latLng: LatLng? = null,
            fromDetails: Boolean = false
        ): Intent {
            // Only non-null inputs become extras, so a missing key means no value; for example,
            // latLng = LatLng(60.0, 24.0) alone yields place_latitude 60.0, place_longitude 24.0
            // and from_details false, with no place_id.
            return Intent(context, PlaceEditActivity::class.java).apply {
                if (placeId != null) {
                    putExtra("place_id", placeId)
                }
                if (placeTitle != null) {
                    putExtra("place_title", placeTitle)
                }
                if (latLng != null) {
                    putExtra("place_latitude", latLng.latitude)
                    putExtra("place_longitude", latLng.longitude)
                }
                putExtra("from_details", fromDetails)
            }
        }
    }
}
