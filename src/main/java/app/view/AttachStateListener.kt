/*
 * A single attach-state listener whose type code picks both the target's type and the behaviour.
 * Type 0 adds a touch exploration listener to the target MapView's accessibility manager on attach
 * and removes it on detach. Types 1 and 2 remove the target's global layout listener on detach and
 * then unregister themselves, so they act only once. Any other code marks an AnimationHolder as
 * running on attach, posting a frame action, and as stopped on detach.
 */
package app.view

import android.view.View
import app.accessibility.TouchExplorationListenerWrapper
import app.animation.AnimationHolder
import app.layout.LayoutHolder
import app.layout.ObservedLayoutHolder
import com.google.android.gms.internal.play_billing.S0_2

class AttachStateListener(val type: Int, val target: Any) : View.OnAttachStateChangeListener
{
    override fun onViewAttachedToWindow(v: View)
    {
        when (type)
        {
            0 ->
            {
                target as MapView
                target.explorationListener?.let { listener ->
                    target.accessibilityManager?.let { am ->
                        if (target.isAttachedToWindow)
                        {
                            am.addTouchExplorationStateChangeListener(TouchExplorationListenerWrapper(listener))
                        }
                    }
                }
            }
            1 ->
            {
            }
            2 ->
            {
            }
            else ->
            {
                target as AnimationHolder

                target.running = true

                // The action is posted to run on the view's next animation frame, after running
                // has been set to true.
                val action = S0_2(target, 13, v)

                v.postOnAnimation(action)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View)
    {
        when (type)
        {
            0 ->
            {
                target as MapView
                target.explorationListener?.let { listener ->
                    target.accessibilityManager?.let { am ->
                        am.removeTouchExplorationStateChangeListener(TouchExplorationListenerWrapper(listener))
                    }
                }
            }
            1 ->
            {
                handleDetached(v)
            }
            2 ->
            {
                target as ObservedLayoutHolder

                val observer = target.viewTreeObserver

                // Removing listeners from a ViewTreeObserver that is no longer alive throws
                // IllegalStateException, so a dead stored observer is replaced by the view's
                // current one first.
                if (observer != null && !observer.isAlive)
                {
                    target.viewTreeObserver = v.viewTreeObserver
                }
                target.viewTreeObserver?.removeGlobalOnLayoutListener(target.onGlobalLayoutListener)

                // The listener removes itself, so later attach and detach cycles of this view no
                // longer reach the target.
                v.removeOnAttachStateChangeListener(this)
            }
            else ->
            {
                target as AnimationHolder
                target.running = false
            }
        }
    }

    // Does the same cleanup as type 2, but for a LayoutHolder target: it swaps in the live
    // observer, removes the layout listener and then unregisters this listener.
    private fun handleDetached(v: View)
    {
        target as LayoutHolder

        val observer = target.viewTreeObserver

        if (observer != null && !observer.isAlive)
        {
            target.viewTreeObserver = v.viewTreeObserver
        }
        target.viewTreeObserver?.removeGlobalOnLayoutListener(target.onGlobalLayoutListener)

        v.removeOnAttachStateChangeListener(this)
    }
}
