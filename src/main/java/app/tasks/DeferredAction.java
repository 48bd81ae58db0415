/*
 * Packs many unrelated deferred jobs into one Runnable: the type code picks a branch of run, and
 * target is cast to whatever that branch needs, from task listener holders and scroll helpers to
 * views, popups, connections and a future timeout. Callers build it with a type and target and
 * hand it to an executor or a view's post queue, and the job does its work when run is called.
 * Only the auto-scroll step reposts itself, and only the timeout job writes target, clearing it so
 * that a second run does nothing.
 */
package app.tasks;

import app.adapter.ViewCompat;

import app.adapter.FlowLauncher;

import app.connection.ActivityHolder;
import app.connection.ConnectionRelay;
import app.util.PendingCall;
import app.widget.StatefulView;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.play_billing.C0_2;
import com.google.android.gms.internal.play_billing.I0_2;
import com.google.android.gms.internal.play_billing.N0_2;
import com.google.android.gms.internal.play_billing.Z0_2;
import com.google.android.gms.internal.play_billing.g1_2;
import com.google.android.gms.internal.play_billing.h1_2;
import com.google.android.gms.internal.play_billing.y0_2;
import com.google.android.gms.internal.play_billing.z0_2;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run; every value outside 0 to 18 takes the default LayoutRequester
     * branch, and a target of the wrong class makes run throw ClassCastException at that branch's
     * cast.
     */
    public final int type;
    public Object target; // non-final: cleared by the timeout action

    public DeferredAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // no-arg constructor for the timeout action (type 9)
    public DeferredAction() {
        this.type = 9;
    }

    @Override
    public final void run() {
        switch (type) {
            // Runs under the holder's lock, the same lock TaskListenerHolder.cancel takes to null
            // the listener, so a cancel that gets the lock first suppresses the callback and one
            // arriving mid-callback waits until onCanceled returns.
            case 0: { // fire the canceled listener
                TaskListenerHolder t = (TaskListenerHolder) target;
                synchronized (t.lock) {
                    OnCanceledListener l = (OnCanceledListener) t.listener;
                    if (l != null) {
                        l.onCanceled();
                    }
                }
                return;
            }
            // One frame of auto-scrolling: while animating is set, a delta is computed from the
            // ramp, the list is scrolled and the job posts itself for the next animation frame;
            // clearing animating or shouldAnimate returning false ends the chain.
            case 1: { // auto-scroll step
                app.scroll.ListAutoScroller fling = (app.scroll.ListAutoScroller) target;
                if (fling.animating) {
                    // A pending reset restarts the ramp at the current animation time with
                    // stopTime -1, so until a stop time is set only shouldAnimate can end the
                    // scroll.
                    if (fling.needsReset) {
                        fling.needsReset = false;
                        app.scroll.ScrollRamp scroller = fling.scroller;
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentTime;
                        scroller.stopTime = -1L;
                        scroller.lastTime = currentTime;
                        scroller.stopValue = 0.5f;
                    }
                    app.scroll.ScrollRamp scroller = fling.scroller;
                    long stopTime = scroller.stopTime;
                    // Ends once a stop time is set and the ramp-down period after it has passed,
                    // e.g. stopTime 1000 and rampDownDuration 500 end the scroll at any time after
                    // 1500 ms; returning here does not repost.
                    if ((stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > stopTime + scroller.rampDownDuration)
                            || !fling.shouldAnimate()) {
                        fling.animating = false;
                        return;
                    }
                    // The flag is cleared before the synthetic touch event is sent, so one request
                    // sends the event once.
                    if (fling.needsCancel) {
                        fling.needsCancel = false;
                        long now = SystemClock.uptimeMillis();
                        MotionEvent e = MotionEvent.obtain(now, now, 3, 0f, 0f, 0);
                        fling.view.onTouchEvent(e);
                        e.recycle();
                    }
                    long fl = scroller.lastTime;
                    // A zero lastTime means no start time was recorded, so no elapsed time can be
                    // measured.
                    if (fl == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long now2 = AnimationUtils.currentAnimationTimeMillis();
                    float clampedTime = scroller.valueAt(now2);
                    // The speed factor works out to 4t(1 - t) for the ramp value t: 0 at t=0 and
                    // t=1, peaking at 1.0 for t=0.5, and t=0.25 gives 0.75.
                    float f6 = 4.0f * clampedTime;
                    float scrollDistance = (0.0f * clampedTime) + (-f6 * clampedTime) + f6;
                    float deltaTime = (float)(now2 - scroller.lastTime);
                    scroller.lastTime = now2;
                    // Pixels = elapsed ms x factor x targetVelocity, truncated toward zero by the
                    // int cast; e.g. 16 ms x 0.75 x 0.5 = 6.0 scrolls 6.
                    int scrollY = (int)(deltaTime * scrollDistance * scroller.targetVelocity);
                    fling.list.scrollListBy(scrollY);
                    WeakHashMap viewProperties = ViewCompat.viewProperties;
                    fling.view.postOnAnimation(this);
                }
                return;
            }
            case 2:
                ((app.gatt.GattLink) target).gatt.disconnect();
                return;
            case 3:
                ((PendingCall) target).callback.invoke();
                return;
            case 4:
                ((app.fragments.SettingsList) target).bindList();
                return;
            case 5: {
                ViewGroup adapter = ((app.fragments.FocusFragment) target).content;
                adapter.focusableViewAvailable(adapter);
                return;
            }
            case 6:
                ((app.fragments.UpdatingFragment) target).update();
                return;
            // Starts a 500 ms fade to 0: state 1 first cancels the running animation, state 2
            // fades directly, any other state leaves the scrollbar as it is; state 3 is stored
            // before the fade starts.
            case 7: { // fade out the scrollbar
                androidx.recyclerview.widget.b_2 scrollbar = (androidx.recyclerview.widget.b_2) target;
                int animState = scrollbar.A;
                ValueAnimator spring = scrollbar.z;
                if (animState != 1) {
                    if (animState != 2) {
                        return;
                    }
                } else {
                    spring.cancel();
                }
                scrollbar.A = 3;
                // Starting from the current animated value rather than a fixed one keeps an
                // interrupted animation from jumping.
                spring.setFloatValues(new float[]{
                    (Float) spring.getAnimatedValue(), 0.0f
                });
                spring.setDuration(500);
                spring.start();
                return;
            }
            case 8:
                ((StaggeredGridLayoutManager) target).D0();
                return;
            // Runs at most once per target: target is cleared before any work, and a null target
            // or a null z field returns at once.
            case 9: // future timeout
                if (target == null) return;
                h1_2 s = (h1_2) target;
                Z0_2 future = s.z;
                if (future == null) return;
                target = null;
                // The future has not finished: a g1_2 carrying the timeout message is passed to
                // s.e, and the finally block cancels the future with interruption even if building
                // or passing the message throws.
                if (!future.isDone()) {
                    try {
                        Delayed working = s.A_3;
                        s.A_3 = null;
                        String message = "Timed out";
                        String full;
                        try {
                            if (working != null) {
                                long delay = Math.abs(working.getDelay(TimeUnit.MILLISECONDS));
                                // Lateness is added only past 10 ms; e.g. a getDelay of -25 gives
                                // 25 and names a 25 ms delay, while 7 keeps the plain message.
                                if (delay > 10) {
                                    message = "Timed out (timeout delayed by " + delay + " ms after scheduled time)";
                                }
                            }
                            full = message + ": " + future.toString();
                        } catch (Throwable th) {
                            s.e(new g1_2(message));
                            throw th;
                        }
                        s.e(new g1_2(full));
                    } finally {
                        future.cancel(true);
                    }
                    return;
                }
                // When s.q is null, the value from I0_2.f(future) is offered through I0_2.x.f with
                // null as the expected current value, and I0_2.i(s) runs only if that call returns
                // true.
                Object o = s.q;
                if (o == null) {
                    if (future.isDone()) {
                        Object o2 = I0_2.f(future);
                        if (I0_2.x.f(s, null, o2)) {
                            I0_2.i(s);
                        }
                        return;
                    }
                    C0_2 jvmC = new C0_2(s, future);
                    if (I0_2.x.f(s, null, jvmC)) {
                        try {
                            future.a(jvmC, N0_2.INSTANCE);
                        } catch (Throwable th) {
                            z0_2 failure;
                            try {
                                failure = new z0_2(th);
                            } catch (Exception ex) {
                                failure = z0_2.b;
                            } catch (Error ex) {
                                failure = z0_2.b;
                            }
                            I0_2.x.f(s, jvmC, failure);
                        }
                        return;
                    }
                    o = s.q;
                }
                // A y0_2 in s.q cancels the future, passing that object's a flag as the interrupt
                // argument.
                if (o instanceof y0_2) {
                    future.cancel(((y0_2) o).a);
                }
                return;
            // Clicks the view at util.u.y, then snaps its drawables to their current state so no
            // drawable transition plays.
            case 10: {
                TextInputLayout util = (TextInputLayout) target;
                View editText = util.u.y;
                editText.performClick();
                editText.jumpDrawablesToCurrentState();
                return;
            }
            case 11:
                ((ActivityHolder) target).resume();
                return;
            case 12:
                // The target wraps the holder; its client is disconnected with a message that
                // starts with the client's runtime class name.
                ActivityHolder hv = (ActivityHolder) ((app.map3.TaggedPayload) target).payload;
                app.client.ApiClient broker = hv.client;
                broker.disconnect(broker.getClass().getName() + " disconnecting because it was signed out.");
                return;
            case 13: {
                ConnectionRelay mv = (ConnectionRelay) target;
                mv.listener.onResult(new ConnectionResult(4));
                return;
            }
            // Shows the popup and cancels any earlier fade, then fades modeView in from alpha 0
            // when the decor view is ready and laid out, or otherwise makes it opaque and visible
            // at once.
            case 14: { // show the action mode popup
                app.window.ActionModeHost popup = (app.window.ActionModeHost) target;
                popup.popupWindow.showAtLocation(popup.modeView, 55, 0, 0);
                FlowLauncher compat = popup.fadeAnimation;
                if (compat != null) {
                    compat.cancel();
                }
                boolean hasAnim = popup.decorReady
                        && popup.decorView != null
                        && popup.decorView.isLaidOut();
                if (hasAnim) {
                    View window = popup.modeView;
                    window.setAlpha(0.0f);
                    FlowLauncher translationX = ViewCompat.animate(popup.modeView);
                    translationX.alpha(1.0f);
                    // Kept so the next show can cancel this fade before starting another.
                    popup.fadeAnimation = translationX;
                    translationX.setListener(new app.window.FadeListener(0, this));
                    return;
                }
                popup.modeView.setAlpha(1.0f);
                popup.modeView.setVisibility(0);
                return;
            }
            case 15:
                app.drawable.StateDrawable ripple = (app.drawable.StateDrawable) target;
                ripple.update(true);
                ripple.invalidateSelf();
                return;
            case 16: {
                StatefulView search = (StatefulView) target;
                search.pendingState = null;
                search.drawableStateChanged();
                return;
            }
            case 17: {
                SearchView$SearchAutoComplete autoComplete = (SearchView$SearchAutoComplete) target;
                // Shows the keyboard only while the x flag is set, then clears it, so later runs
                // do nothing until it is set again.
                if (autoComplete.x) {
                    InputMethodManager imm = (InputMethodManager) autoComplete.getContext().getSystemService("input_method");
                    imm.showSoftInput(autoComplete, 0);
                    autoComplete.x = false;
                }
                return;
            }
            case 18: {
                ViewPager pager = (ViewPager) target;
                pager.setScrollState(0);
                pager.r();
                return;
            }
            // Reached by every type not matched above; requested is cleared before relayout runs,
            // so relayout sees the flag already reset.
            default: {
                app.layout.LayoutRequester call = (app.layout.LayoutRequester) target;
                call.requested = false;
                call.relayout();
                return;
            }
        }
    }
}
