/*
 * Intercepts key-down presses of the volume keys while the zoom-with-volume-keys setting is true
 * and turns them into zoom actions. The zoom actions are emitted from the key view model's own
 * coroutine scope. Every other key event goes to the base dispatch.
 */
package app.map5

import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.map6.ZoomIn
import app.map6.ZoomOut
import app.viewmodel.LazyViewModel
import kotlinx.coroutines.launch

/**
 * Base activity that turns the volume keys into map zoom actions when that setting is on.
 */
abstract class MapActivity : BaseActivity() {
    /**
     * The store (kind 1), factory (kind 0) and creation extras (kind 2) are read from this
     * activity only when the view model is first needed.
     */
    val viewModelDelegate = LazyViewModel(
        MapKeyViewModel::class,
        StoreProviderLambda(1, this),
        StoreProviderLambda(0, this),
        StoreProviderLambda(2, this),
    )

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyViewModel = viewModelDelegate.value as MapKeyViewModel
        // Action 0 is ACTION_DOWN, so key-up events, and all keys while the setting is off, take
        // the base path.
        if (!(keyViewModel.zoomWithVolumeKeys.value as Boolean) || event.action != 0) {
            val superResult = super.dispatchKeyEvent(event)
            if (!superResult) {
                return false
            }
            return true
        }

        val keyCode = event.keyCode
        // Key codes 24 and 25 are Android's volume up and volume down.
        if (keyCode == 24) {
            // Returning true consumes the key at once, while the emit runs later on the view model
            // scope.
            keyViewModel.viewModelScope.launch { sendMapKeyAction(keyViewModel, ZoomIn) }
            return true
        }

        if (keyCode == 25) {
            keyViewModel.viewModelScope.launch { sendMapKeyAction(keyViewModel, ZoomOut) }
            return true
        }

        val superResult = super.dispatchKeyEvent(event)
        if (!superResult) {
            return false
        }
        return true
    }
}
