package storage

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile

import kotlinx.coroutines.CoroutineScope

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Property delegate holding the one DataStore of a file for the whole process. */
class DataStoreDelegate<T>(
    private val storage: SerializerStorage<T>,
    private val produceMigrations: (Context) -> List<DataMigration<T>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<T>> {
    private val lock = Any()

    @Volatile
    private var instance: DataStore<T>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<T> =
        instance ?: synchronized(lock) {
            instance ?: thisRef.applicationContext.let { context ->
                DataStoreFactory.create(
                    serializer = storage.serializer,
                    migrations = produceMigrations(context),
                    scope = scope,
                ) { context.dataStoreFile(storage.fileName) }
            }.also { instance = it }
        }
}
