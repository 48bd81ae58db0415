package app.layers

import android.app.Application
import androidx.datastore.dataStoreFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The selected map layers kept in the LayerState DataStore, built as ServiceProvider builds MapSettingsStore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapSettingsStoreTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun selectedLayersArePersistedAndReadBackByANewStore() = runBlocking {
        MapSettingsStore(application).update { listOf("maastokartta", "kiinteistorajat") }
        MapSettingsStore(application).update { it - "kiinteistorajat" + "rinnevarjostus" }

        val expected = listOf("maastokartta", "rinnevarjostus")
        assertEquals(expected, MapSettingsStore(application).dataStore.data.first().selectedLayerIdList)
        // the protobuf on disk holds the same selection
        val file = application.dataStoreFile(MapSettingsDefaults.javaClass.simpleName + ".pb")
        assertEquals(expected, file.inputStream().use { MapSettingsDefaults.readFrom(it) }.selectedLayerIdList)
    }
}
