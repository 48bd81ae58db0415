/*
 * Creates a Handler on a given Looper and prefers an asynchronous one. From API 28 it calls
 * Handler.createAsync by reflection; below that it uses the three-argument constructor with async
 * set to true, or a plain Handler if that constructor is missing.
 */
package app.thread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {

    companion object {

        @JvmField
        val NONE = 0

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // runCatching turns any reflection failure into null instead of failing class
            // initialization.
            val dispatcher: BaseHandlerWrapper? = runCatching<BaseHandlerWrapper> {
                HandlerWrapper(createHandler(Looper.getMainLooper()))
            }.getOrNull()
        }

        fun createHandler(looper: Looper) = if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE,
                    )
                    .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Fallback handler; its messages stay synchronous.
                Handler(looper)
            }
        }

    }
}
