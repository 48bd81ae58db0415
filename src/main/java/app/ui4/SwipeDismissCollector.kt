package app.ui4

import u0.I_2
import y.Y0_2

suspend fun I_2.collectSwipeDismiss(onDismiss: () -> Unit) {
    Y0_2.d(this, DismissCallback(onDismiss, 0));
}
