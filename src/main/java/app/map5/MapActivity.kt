package app.map5

import android.view.KeyEvent
import app.async.Async
import app.base.BaseActivity
import app.flow.MutableStream
import app.map6.ZoomIn
import app.map6.ZoomOut
import app.viewmodel.LazyViewModel

/**
 * Base activity that turns the volume keys into map zoom actions when that setting is on.
 */
abstract class MapActivity : BaseActivity() {
    val viewModelDelegate = LazyViewModel(
        MapKeyViewModel::class,
        StoreProviderLambda(1, this),
        StoreProviderLambda(0, this),
        StoreProviderLambda(2, this),
    )

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyViewModel = viewModelDelegate.value as MapKeyViewModel
        if (!((keyViewModel.zoomWithVolumeKeys.source as MutableStream<*>).value as Boolean) || event.action != 0) {
            val superResult = super.dispatchKeyEvent(event)
            if (!superResult) {
                return false
            }
            return true
        }

        val keyCode = event.keyCode
        if (keyCode == 24) {
            Async.start(androidx.lifecycle.k0_2.a(keyViewModel), null, null, { sendMapKeyAction(keyViewModel, ZoomIn) }, 3)
            return true
        }

        if (keyCode == 25) {
            Async.start(androidx.lifecycle.k0_2.a(keyViewModel), null, null, { sendMapKeyAction(keyViewModel, ZoomOut) }, 3)
            return true
        }

        val superResult = super.dispatchKeyEvent(event)
        if (!superResult) {
            return false
        }
        return true
    }
}
