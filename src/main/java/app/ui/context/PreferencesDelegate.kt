/*
 * Builds one DataStoreImpl per delegate on first access, using double-checked locking. The
 * volatile field lets later reads skip the lock. Inside the lock the field is checked again, so
 * concurrent first reads build only one store. The migrations produced from the application
 * context are wrapped in a single MigrationInitializer.
 */
package app.ui.context

import android.content.Context
import app.adapter.TaggedDelegate
import app.datastore.DataStoreImpl
import app.datastore.MigrationInitializer
import app.handlers.DefaultCorruptionHandler
import app.io.DefaultSerializer
import app.storage.DataStoreBuilder
import app.ui5.DispatchLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Data store delegate for [Context] receivers.
 *
 * The store is created once, for the application context, on first access.
 */
class PreferencesDelegate(
    val corruptionHandler: TaggedDelegate?,
    val produceMigrations: (Context) -> List<Any?>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStoreImpl> {
    val lock = Any()
    /**
     * Volatile makes the store written inside the lock visible to threads that read the field
     * without taking it.
     */
    @Volatile
    var instance: DataStoreImpl? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStoreImpl {
        return instance ?: synchronized(lock) {
            if (instance == null) {
                val applicationContext = thisRef.applicationContext
                val storage = DataStoreBuilder(
                    DefaultSerializer,
                    corruptionHandler,
                    DispatchLambda(applicationContext, 4, this)
                )
                // Called only once, while building; a producer that returns an empty list, as
                // ContextInvoker does, gives the store no migrations.
                val list = produceMigrations(applicationContext)
                instance = DataStoreImpl(storage, listOf(MigrationInitializer(list, null)), DefaultCorruptionHandler(), scope)
            }
            instance
        }!!

    }

}
