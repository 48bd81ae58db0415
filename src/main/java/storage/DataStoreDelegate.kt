package storage

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile

import kotlinx.coroutines.CoroutineScope

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Property delegate holding the one DataStore of a file for the application (a process has one; a test host starts a new one per test). */
class DataStoreDelegate<T>(
    private val storage: SerializerStorage<T>,
    private val produceMigrations: (Context) -> List<DataMigration<T>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<T>> {
    private val lock = Any()

    @Volatile
    private var instance: Pair<Context, DataStore<T>>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<T> {
        val application = thisRef.applicationContext
        instance?.takeIf { it.first === application }?.let { return it.second }
        return synchronized(lock) {
            instance?.takeIf { it.first === application }?.second ?: DataStoreFactory.create(
                serializer = storage.serializer,
                migrations = produceMigrations(application),
                scope = scope,
            ) { application.dataStoreFile(storage.fileName) }.also { instance = application to it }
        }
    }
}
