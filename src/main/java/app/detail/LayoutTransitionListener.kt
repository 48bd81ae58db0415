package app.detail

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import com.obrotia.maastokartat.item.detail.ItemDetailActivity

/** Tells the detail fragment when the layout changes of its info container have finished animating. */
class LayoutTransitionListener(private val fragment: ItemDetailActivity<*, *>) : LayoutTransition.TransitionListener {
    override fun startTransition(transition: LayoutTransition, container: ViewGroup?, view: View?, transitionType: Int) {
    }

    override fun endTransition(transition: LayoutTransition, container: ViewGroup?, view: View?, transitionType: Int) {
        if (!transition.isRunning) fragment.onLayoutTransitionEnd()
    }
}
