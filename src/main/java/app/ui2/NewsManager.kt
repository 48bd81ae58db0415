/*
 * Reads a news JSON string from remote config, parses it on the IO dispatcher and can filter out
 * items already shown, based on a stored id. An empty config value gives an empty list. Parse
 * failures are logged and rethrown. The init block collects config changes in the global scope but
 * does nothing with them.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import app.config.RemoteConfig
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.news.NewsItem
import com.obrotia.maastokartat.preferences.AppPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import timber.log.Timber

class NewsManager @Inject constructor(
  @ApplicationContext private val context: Context,
  @Named("Global") scope: CoroutineScope,
  private val remoteConfig: RemoteConfig,
  settings: AppPreferences
) {

  val prefs: SharedPreferences = settings.preferences

  init {
    scope.launch {

      remoteConfig.changes.collect { update ->

      }
    }
  }

  suspend fun fetchNews(): List<NewsItem> {
    // The resource string is used as the remote config key.
    val url = context.getString(R.string.config_key_news_url)
    val json = remoteConfig.getString(url)
    if (json.isEmpty()) {
      return emptyList()
    }
    return try {
      withContext(Dispatchers.IO) {
        parseNews(json)
      }
    } catch (e: Exception) {
      Timber.e(e, "Failed to get news")
      throw e
    }
  }

  /** When the news feed last changed (ms; FlowCollectorCallback kind 4 sets it), 0 before any change. */
  var lastUpdated = 0L

  suspend fun getUnseenNews(): List<NewsItem> {
    // Items whose id is above the stored id count as unseen. With nothing stored the default is 0,
    // so every positive id is unseen. For example, a stored 5 keeps ids 6 and 7.
    val lastId = prefs.getInt(NEWS_LAST_SHOWN_ID_KEY, 0)
    return fetchNews().filter { it.id > lastId }
  }

  companion object {
    /**
     * Must match the key NewsViewModel writes after loading news.
     */
    private const val NEWS_LAST_SHOWN_ID_KEY = "news_last_shown_id"
  }
}
