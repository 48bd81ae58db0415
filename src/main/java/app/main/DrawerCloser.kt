/*
 * Waits 200 ms, then calls closeDrawers on the main fragment's drawer from within the coroutine.
 */
package app.main

import com.obrotia.maastokartat.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DrawerCloser(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(200L)
        activity.mainFragment.drawer.closeDrawers()
    }
}
