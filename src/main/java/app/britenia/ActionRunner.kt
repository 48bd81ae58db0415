/*
 * Runs one deferred action chosen by kind. It casts target to the type that branch expects and
 * acts on it once when run() is called. Kinds 0 to 15 each have their own branch, and every other
 * value treats target as an Activity to recreate. Kind and target are fixed at construction, so a
 * mismatched pair fails with a ClassCastException only when the runnable executes, not when it is
 * created. Most branches forward to a single call; only the recreate branch has fallback logic.
 */
package app.britenia

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import app.compat.ActivityCallbacks
import app.compat.ActivityRecreator
import app.container.LogSink
import app.holder.ObjectTriple
import app.nav.NavigationItemState
import app.nav.NavigationPresenter
import app.runner.PendingRunner
import app.setup.ContextSetup
import app.sheet.SheetController
import app.util.ServiceLocator
import app.view.DropdownView
import app.view.ViewPanel
import com.google.android.gms.internal.play_billing.S0_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.f_2
import com.mapbox.maps.plugin.gestures.GesturesPluginImpl
import com.obrotia.maastokartat.search.SearchFragment
import info.HelpFragment

class ActionRunner(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        val t = target
        when (kind) {
            0 -> {
                // Measuring starts only if the pinch is still marked active. If resetState or a
                // camera move cleared pinchActive before this runs, nothing happens.
                val controller = t as MeasureDistanceController
                if (controller.pinchActive) {
                    controller.setMeasuring(true)
                    controller.updateMeasurement()
                }
            }
            1 -> (t as CarouselLayoutManager).n0()
            2 -> LogSink.log(4, t as ArrayList<*>)
            3 -> {
                val iterator = (t as FragmentManager).o.iterator()
                if (iterator.hasNext()) {
                    iterator.next()
                    // No element of this list can take the call.
                    throw ClassCastException()
                }
            }
            4 -> {
                t as View
                ServiceLocator.get(t.getContext(), InputMethodManager::class.java).showSoftInput(t, 1)
            }
            5 -> {
                val args = t as ObjectTriple
                // A null presenter in the triple makes this a no-op, and the other two slots are
                // cast only when a presenter is present.
                val presenter = args.first as NavigationPresenter?
                if (presenter != null) {
                    presenter.showItem(args.second as NavigationItemState, args.third as NavigationView, true)
                }
            }
            6 -> {
                t as SheetController
                // The scheduled flag is cleared before anything else, so it is already false when
                // settleToState runs below.
                t.scheduled = false
                val sideSheet = t.sideSheet
                val dragHelper = sideSheet.A_3
                if (dragHelper != null && dragHelper.continueSettling()) {
                    t.settleToState(t.targetState)
                } else if (sideSheet.z == 2) {
                    sideSheet.y(t.targetState)
                }
            }
            7 -> {
                t as PendingRunner
                // The pending runnable is cleared only after run() returns, so if run() throws it
                // stays in pending.
                val pending = t.pending
                if (pending != null) {
                    pending.run()
                    t.pending = null
                }
            }
            8 -> {
                t as SearchFragment
                if (t.needsRefresh) {
                    val bar = t.progressBar
                    bar.setIndeterminate(true)
                    bar.setVisibility(View.VISIBLE)
                }
            }
            9 -> (t as f_2).l()
            10 -> GesturesPluginImpl.a(t as GesturesPluginImpl)
            11 -> (t as ViewPanel).setExpanded(true)
            12 -> {
                t as DropdownView
                val popupShowing = t.autoComplete.isPopupShowing()
                // wasShowing is written after updateState, so during that call it still holds the
                // previous popup state.
                t.updateState(popupShowing)
                t.wasShowing = popupShowing
            }
            13 -> (t as TextInputLayout).v.requestLayout()
            14 -> {
                val fragment = t as HelpFragment
                // Scrolls vertically to the offset kept in prefs, with no horizontal scroll.
                fragment.scrollView.scrollTo(0, fragment.getPrefs().helpTopOffset)
            }
            15 -> ContextSetup.setup(t as Context)
            else -> {
                val activity = t as Activity
                // A finishing activity is left alone in every SDK branch.
                if (!activity.isFinishing()) {
                    val sdk = Build.VERSION.SDK_INT
                    // From SDK 28 the platform recreate is used directly; below that the
                    // reflective relaunch path is tried first.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // On SDK 26 and 27 the path needs relaunchMethod, while older levels go
                        // through activity.recreate() inside it. Both need at least one hook to be
                        // present.
                        val needsRelaunch = sdk == 26 || sdk == 27
                        val relaunchMethod = ActivityRecreator.relaunchMethod
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (ActivityRecreator.primaryHook != null || ActivityRecreator.secondaryHook != null)
                        ) {
                            try {
                                // Both values are read reflectively from the activity. If either
                                // is null the path is abandoned and the plain recreate below runs.
                                val token = ActivityRecreator.tokenField.get(activity)
                                val receiver = ActivityRecreator.receiverField.get(activity)
                                if (token != null && receiver != null) {
                                    val application = activity.getApplication()
                                    // The callbacks stay registered during the relaunch, and the
                                    // task posted in finally with the application and callbacks is
                                    // queued whether or not the invocation throws.
                                    val callbacks = ActivityCallbacks(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRecreator.handler
                                    handler.post(S0_2(callbacks, 10, token))
                                    try {
                                        if (needsRelaunch) {
                                            // Reflective call with the token and receiver; every
                                            // other argument is null, zero or false.
                                            relaunchMethod!!.invoke(receiver, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(S0_2(application, 11, callbacks))
                                    }
                                    // Returning here skips the plain recreate at the end.
                                    return
                                }
                            } catch (e: Throwable) {
                            }
                        }
                        // Plain recreate when the relaunch path is unavailable or failed.
                        activity.recreate()
                    }
                }
            }
        }
    }
}
