/*
 * Hosts TrackEditFragment for a track described by a TrackEditParams extra; createIntent writes
 * that extra and onCreate reads it back, passing all intent extras on as the fragment's arguments.
 */
package com.obrotia.maastokartat.item.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.obrotia.maastokartat.R
import app.coordinates.BaseTrackActivity

class TrackEditActivity : BaseTrackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_track)
        // A missing params extra falls back to PlannedTrack, so only an ExistingTrack hides the Up
        // button.
        val params = intent.getParcelableExtra<TrackEditParams>("track_edit_params") ?: TrackEditParams.PlannedTrack
        if (params !is TrackEditParams.ExistingTrack) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.edit_container, TrackEditFragment().apply { arguments = intent.extras })
            }
        }
    }
    companion object {
        fun createIntent(context: Context, params: TrackEditParams): Intent {
            return Intent(context, TrackEditActivity::class.java).apply {
                putExtra("track_edit_params", params)
                // from_details is always false on this path.
                putExtra("from_details", false)
            }
        }
    }
}
