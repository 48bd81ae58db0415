/*
 * Routes clicks from many screens through one listener class, where kind selects the action and
 * target is cast to the type that action needs, so a wrong pairing throws ClassCastException on
 * the first click. Kind 0 starts or cancels a download for QuameRixDetailFragment, and kind 1
 * applies a click throttle before adding. Kind 4 clears a text field, kind 6 toggles password
 * masking, and the last branch opens a color picker dialog. The remaining kinds forward to a
 * single call on their target.
 */
package app.dorvarel.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.coordinates.ColorPicker
import com.obrotia.maastokartat.item.detail.ItemDetailActivity
import com.obrotia.maastokartat.item.detail.RecordedTrackDetailFragment
import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailFragment
import com.obrotia.maastokartat.dorvarel.list.QuameRixListFragment
import com.obrotia.maastokartat.search.SearchFragment
import com.obrotia.maastokartat.track.TrackChartsActivity
import app.view.x
import dialogs.DialogClickListener
import app.download.DownloadState
import app.billing2.SubscriptionFragment

class DetailClickListener(
    val kind: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as QuameRixDetailFragment
                // Nothing happens while the UI data or its downloadState is null.
                val uiData = fragment.getViewModel().quameRixDetailUiDataFlow.value as QuameRixDetailUiData?
                if (uiData != null) {
                    val state = uiData.downloadState
                    if (state != null) {
                        // In IDLE the download starts only if storage is available and a session
                        // exists; the notification permission request then runs only when
                        // fragment.q() is non-null.
                        if (state == DownloadState.IDLE) {
                            if (fragment.getViewModel().storageLocation.isAvailable()) {
                                val session = fragment.getViewModel().downloadSessionFlow.value as DownloadSession?
                                if (session != null) {
                                    session.controller.start()
                                    val activity = fragment.q()
                                    if (activity != null) {
                                        fragment.notificationPermissionUseCase.request(activity, 2131952227)
                                    }
                                }
                            } else {
                                // Without available storage a dialog is shown instead, and no
                                // session is touched.
                                AlertDialog.Builder(fragment.q()).setTitle(2131952198).setMessage(2131951724)
                                    .setPositiveButton(2131951711, DialogClickListener(4)).create().show()
                            }
                        } else {
                            // Every non-IDLE state cancels the current session, so the same button
                            // both starts and stops.
                            val session = fragment.getViewModel().downloadSessionFlow.value as DownloadSession?
                            if (session != null) {
                                session.controller.cancel()
                            }
                        }
                    }
                }
            }
            1 -> {
                val fragment = target as QuameRixListFragment
                val throttler = fragment.clickThrottler
                val millis = throttler.clock.millis()
                // Ignores clicks that follow the previous accepted one too closely
                if (millis > throttler.lastClickTime + throttler.intervalMillis) {
                    throttler.lastClickTime = millis
                    fragment.onAddButtonClick()
                }
            }
            2 -> (target as SearchFragment).onBackButtonClick()
            3 -> {
                (target as com.google.android.material.datepicker.m_2).o0()
            }
            4 -> {
                val delegate = target as d4.d_2
                val editText = delegate.i
                if (editText != null) {
                    // When text is null only delegate.q() runs.
                    editText.text?.clear()
                    delegate.q()
                }
            }
            5 -> (target as d4.i_2).u()
            6 -> {
                val delegate = target as x
                if (delegate.f != null) {
                    // The selection end is read before the transformation method changes and is
                    // restored afterwards when it is not negative, so the cursor position carries
                    // over the toggle.
                    val selectionEnd = delegate.f.selectionEnd
                    if (delegate.f != null && delegate.f.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.q()
                }
            }
            // The chain stops at the first null result.
            7 -> (target as SubscriptionFragment).q()?.k()?.d()
            8 -> (target as ItemDetailActivity).onActionButtonClick()
            9 -> {
                val fragment = target as RecordedTrackDetailFragment
                val activity = fragment.q()
                // No chart screen opens when fragment.q() is null.
                if (activity != null) {
                    fragment.n0(Intent(activity, TrackChartsActivity::class.java))
                }
            }
            else -> {
                // The dialog starts from the preference's current colour and gets the preference
                // as I0 before it is shown under the tag color-picker-dialog.
                val builder = com.jaredrummler.android.colorpicker.a_2.a_3()
                val preference = target as ColorPicker
                builder.g = preference.selectedColor()
                builder.i = false
                builder.e = 0
                val dialog = builder.a()
                dialog.I0 = preference
                val activity = preference.activity
                dialog.n0(activity.o(), "color-picker-dialog")
                val currentFocus = activity.currentFocus
                // If a view has focus, the soft keyboard is hidden with flag 2,
                // InputMethodManager.HIDE_NOT_ALWAYS, and the view's focus is cleared.
                if (currentFocus != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 2)
                    currentFocus.clearFocus()
                }
            }
        }
    }
}
