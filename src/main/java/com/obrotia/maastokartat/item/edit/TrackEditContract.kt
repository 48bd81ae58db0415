/*
 * Lets a caller launch TrackEditActivity with TrackEditParams and get back a TrackEditResult.
 */
package com.obrotia.maastokartat.item.edit

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class TrackEditContract : ActivityResultContract<TrackEditParams, TrackEditResult>() {
    override fun createIntent(context: Context, input: TrackEditParams): Intent {
        return TrackEditActivity.createIntent(context, input)
    }
    override fun parseResult(resultCode: Int, intent: Intent?): TrackEditResult {
        // resultCode is ignored, and a missing intent or result extra reads as Cancelled.
        return intent?.getParcelableExtra<TrackEditResult>("track_edit_result") ?: TrackEditResult.Cancelled
    }
    companion object
}
