package app.ui2

import android.os.Looper
import app.common.Resource
import app.di.AppComponent
import com.obrotia.maastokartat.MyApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obrotia.maastokartat.news.NewsItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Properties

/** News from the Remote Config key `news_url` through the graph's NewsManager, and the news screen's view model over it. */
@RunWith(RobolectricTestRunner::class)
class NewsManagerTest {
    private val graph = (RuntimeEnvironment.getApplication() as MyApplication).generatedComponent() as AppComponent

    @After
    fun close() {
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
    }

    private fun item(id: Long, minVersion: Int) =
        """{"Id": $id, "Timestamp": "2024-0$id-01", "Title": "News $id", "Content": "<p>$id</p>", "MinAppVersionCode": $minVersion}"""

    @Test
    fun newsOfThisVersionAreListedAndOnlyThoseAfterTheLastShownAreUnseen() = runBlocking {
        val values = Properties().apply { setProperty("news_url", "[${item(3, 99999)}, ${item(2, 20000)}, ${item(1, 0)}]") }
        val file = File.createTempFile("remote_config", ".properties").apply { writer().use { values.store(it, null) } }
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        val fetcher = graph.storeProvider.get().fetcher
        fetcher.fetch()
        fetcher.activate()
        val settings = graph.preferencesProvider.get()
        val manager = graph.newsManagerProvider.get()

        assertEquals(listOf(2L, 1L), manager.fetchNews().map(NewsItem::id))
        settings.preferences.edit().putInt("news_last_shown_id", 1).commit()
        assertEquals(listOf(2L), manager.getUnseenNews().map(NewsItem::id))

        val viewModel = NewsViewModel(manager)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.newsFlow.value !is Resource.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("News 2", "News 1"), (viewModel.newsFlow.value as Resource.Success).data.map(NewsItem::title))
        assertEquals(emptyList<NewsItem>(), manager.getUnseenNews())
    }
}
