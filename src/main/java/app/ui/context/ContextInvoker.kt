package app.ui.context

import android.content.Context

// Returns an empty list for any context.
object ContextInvoker : (Context) -> List<Any?> {
    /**
     * Has the shape of produceMigrations in PreferencesDelegate; passed there, it yields no
     * migrations.
     */
    override fun invoke(it: Context): List<Any?> = emptyList()
}
