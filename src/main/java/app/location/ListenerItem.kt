package app.location

import android.os.Looper

data class ListenerItem(
    val request: MarkerStyles,
    val looper: Looper?,
)
