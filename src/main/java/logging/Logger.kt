package logging

/**
 * The app's logger: messages (with optional `String.format` arguments and a throwable) go to
 * android.util.Log under [tag]. `Logger.debug(...)` uses the default instance.
 */
open class Logger(private val tag: String = "Maastokartat") {

    private fun emit(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
        val text = when {
            message == null -> ""
            args.isEmpty() -> message
            else -> try {
                String.format(message, *args)
            } catch (e: java.util.IllegalFormatException) {
                message + " " + args.joinToString()
            }
        }
        val full = if (t == null) text else text + "\n" + android.util.Log.getStackTraceString(t)
        android.util.Log.println(priority, tag, full)
    }

    fun log(message: String?, vararg args: Any?) = emit(android.util.Log.INFO, null, message, args)
    fun log(t: Throwable?, message: String?, vararg args: Any?) = emit(android.util.Log.INFO, t, message, args)
    fun debug(message: String?, vararg args: Any?) = emit(android.util.Log.DEBUG, null, message, args)
    fun debug(t: Throwable?, message: String?, vararg args: Any?) = emit(android.util.Log.DEBUG, t, message, args)
    fun info(message: String?, vararg args: Any?) = emit(android.util.Log.INFO, null, message, args)
    fun info(t: Throwable?, message: String?, vararg args: Any?) = emit(android.util.Log.INFO, t, message, args)
    fun warn(message: String?, vararg args: Any?) = emit(android.util.Log.WARN, null, message, args)
    fun warn(t: Throwable?, message: String?, vararg args: Any?) = emit(android.util.Log.WARN, t, message, args)
    fun error(message: String?, vararg args: Any?) = emit(android.util.Log.ERROR, null, message, args)
    fun error(t: Throwable?, message: String?, vararg args: Any?) = emit(android.util.Log.ERROR, t, message, args)

    fun d(message: String?, vararg args: Any?) = debug(message, *args)
    fun d(t: Throwable?, message: String?, vararg args: Any?) = debug(t, message, *args)
    fun i(message: String?, vararg args: Any?) = info(message, *args)
    fun i(t: Throwable?, message: String?, vararg args: Any?) = info(t, message, *args)
    fun w(message: String?, vararg args: Any?) = warn(message, *args)
    fun w(t: Throwable?, message: String?, vararg args: Any?) = warn(t, message, *args)
    fun e(message: String?, vararg args: Any?) = error(message, *args)
    fun e(t: Throwable?, message: String?, vararg args: Any?) = error(t, message, *args)

    /** The default logger, for `Logger.debug(...)`. */
    companion object : Logger()
}
