/*
 * Applies system window insets to a NavigationView and passes its menu selections on to a
 * listener. On each inset dispatch it records the four insets in a rect on the view, pads the menu
 * for the top and bottom insets, hands the insets to the header layout, decides whether the view
 * draws, and consumes the system insets so they stop here.
 */
package app.navigation

import A1.S_2
import app.adapter.InsetsCompat
import app.adapter.InsetsListener
import android.graphics.Rect
import android.view.MenuItem
import android.view.View
import com.google.android.material.navigation.NavigationView
import geometry.WindowInsets
import menu.MenuCallback
import menu.Request

class NavigationInsetsListener(
    val navigationView: NavigationView
) : InsetsListener, MenuCallback {

    override fun onApplyWindowInsets(
        view: View,
        insets: InsetsCompat
    ): InsetsCompat {
        // The rect is created on first use and then reused, with its four sides overwritten on
        // every dispatch.
        if (navigationView.t == null) {
            navigationView.t = Rect()
        }
        navigationView.t.set(
            insets.leftInset(),
            insets.topInset(),
            insets.rightInset(),
            insets.bottomInset()
        )
        val presenter = navigationView.A
        val topInset = insets.topInset()
        // Top padding is recomputed only when the top inset changes, e.g. a new inset of 48 with
        // an empty header and the top inset enabled gives top padding 48.
        if (presenter.topInset != topInset) {
            presenter.topInset = topInset
            // The menu only takes the top inset when no header is shown above it.
            val topPadding =
                if (presenter.headerLayout.childCount > 0 || !presenter.topInsetEnabled) 0 else presenter.topInset
            presenter.menuView.setPadding(0, topPadding, 0, presenter.menuView.paddingBottom)
        }
        // Bottom padding follows every dispatch and keeps whatever top padding is already set.
        presenter.menuView.setPadding(0, presenter.menuView.paddingTop, 0, insets.bottomInset())
        S_2.b(presenter.headerLayout, insets)

        val insetsImpl = insets.impl
        // The view draws only when system insets are present and q is set.
        navigationView.setWillNotDraw(
            insetsImpl.systemInsets() == WindowInsets.NONE || navigationView.q == null
        )
        navigationView.postInvalidateOnAnimation()
        return insetsImpl.consumeSystemInsets()
    }

    override fun onMenuItemSelected(
        menu: Request,
        item: MenuItem
    ): Boolean {
        // Returns false when no selection listener is set.
        return navigationView.B?.onNavigationItemSelected(item) ?: false
    }

    override fun onMenuModeChange(menu: Request) {}
}
