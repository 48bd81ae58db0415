package storage

import androidx.datastore.core.Serializer

/** The serializer of a DataStore and the name of its file under the app's datastore folder. */
class SerializerStorage<T>(
    val serializer: Serializer<T>,
    val fileName: String = serializer.javaClass.simpleName + ".pb",
)
