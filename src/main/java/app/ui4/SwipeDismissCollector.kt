/*
 * Despite its name, detects taps and calls onDismiss on each one through DismissCallback mode 0.
 */
package app.ui4

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectTapGestures

suspend fun PointerInputScope.collectSwipeDismiss(onDismiss: () -> Unit) {
    detectTapGestures(onTap = { DismissCallback(onDismiss, 0).invoke(it) });
}
