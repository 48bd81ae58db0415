/*
 * Flips track recording on the receiver's recorder, starting it when isRecording is false and
 * stopping it otherwise, then confirms with a short toast.
 */
package com.obrotia.maastokartat.track

import android.content.Context
import com.obrotia.maastokartat.R
import app.common.ToastUtils
import app.main.isRecording
import app.track.startRecording
import app.track.stopRecording

class RecordingToggleAction(
    private val receiver: TrackRecorder.StartStopReceiver,
    private val context: Context) {
    suspend fun run() {
        receiver.trackRecorder.apply {
            if (!isRecording) {
                startRecording()
                // The toast shows only after the suspending start call returns.
                ToastUtils.showShortToast(context, R.string.tracking_started)
            }
            else {
                stopRecording()
                ToastUtils.showShortToast(context, R.string.tracking_finished)
            }
        }
    }
}
