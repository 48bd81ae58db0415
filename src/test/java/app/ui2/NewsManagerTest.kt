package app.ui2

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.common.Resource
import app.di.AppComponent
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.news.NewsActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obrotia.maastokartat.news.NewsItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Properties

/** News from the Remote Config key `news_url` through the graph's NewsManager, and the news screen listing them. */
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

        // The news screen (HelpActivity's menu opens it) lists them, and the newest counts as shown
        val application = RuntimeEnvironment.getApplication()
        val activity = AndroidHost.start(Intent(application, NewsActivity::class.java)) as FragmentActivity
        val screen = activity.supportFragmentManager.findFragmentById(R.id.news_fragment)!!
        val news = ViewModelProvider(screen)[NewsViewModel::class.java].newsFlow
        assertTrue(AndroidHost.runUntil(10_000) { news.value is Resource.Success })
        // Compose's main-thread frame clock is a static that an earlier test of the JVM may have left waiting on
        // Robolectric's previous Choreographer: compose the screen afresh rather than wait for a frame
        (screen.requireView() as ComposeView).run { disposeComposition(); createComposition() }
        AndroidHost.runUntil { "News 1" in AndroidHost.visibleTexts(activity.window.decorView) }
        assertEquals(
            listOf("News 2", "2024-02-01", "2", "News 1", "2024-01-01", "1"),
            AndroidHost.visibleTexts(activity.window.decorView) - activity.title.toString()
        )
        assertEquals(emptyList<NewsItem>(), manager.getUnseenNews())
    }
}
