/*
 * After a one-second delay, asks the view model to check missing permissions, and skips this when
 * the fragment has no context.
 */
package app.main

import app.base.BaseActivity
import com.obrotia.maastokartat.main.MainFragment
import kotlinx.coroutines.delay

internal suspend fun delayedContextNotifier(fragment: MainFragment) {
    delay(1000)
    fragment.context?.let {
        with(fragment) {
            mainViewModel.checkMissingPermissions(it as BaseActivity)
        }
    }
}
