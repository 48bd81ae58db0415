/*
 * Serializes the LayerState protobuf for DataStore, using the empty default instance when nothing
 * is stored. An unparsable file raises CorruptionException, the exception DataStore uses to mark
 * data as corrupt.
 */
package app.layers

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object MapSettingsDefaults : Serializer<LayerState> {
    val defaultSettings: LayerState = LayerState.getDefaultInstance()

    override val defaultValue: LayerState
        get() = defaultSettings

    override suspend fun readFrom(input: InputStream): LayerState = try {
        LayerState.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
        throw CorruptionException("Cannot read the map settings.", e)
    }

    override suspend fun writeTo(t: LayerState, output: OutputStream) = t.writeTo(output)
}
