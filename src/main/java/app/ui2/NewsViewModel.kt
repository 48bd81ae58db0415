/*
 * Loads news once when created and exposes it as a Loading, Success or Error state flow. After a
 * successful load it records the first item's id as last shown.
 */
package app.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Resource
import com.obrotia.maastokartat.news.NewsItem
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NewsViewModel @Inject constructor(
  private val newsManager: NewsManager
) : ViewModel() {

  private val _newsFlow = MutableStateFlow<Resource<List<NewsItem>>>(Resource.Loading())
  val newsFlow = _newsFlow.asStateFlow()

  init {
    viewModelScope.launch {
      try {
        val news = newsManager.fetchNews()
        _newsFlow.value = Resource.Success(news)
        news.firstOrNull()?.let {
          // Stores the first item's id, not the highest, under the key NewsManager reads when
          // filtering unseen news. An empty list leaves the stored id unchanged.
          newsManager.prefs.edit().putInt(NEWS_LAST_SHOWN_ID_KEY, it.id.toInt()).apply()
        }
      } catch (e: Exception) {
        _newsFlow.value = Resource.Error()
      }
    }
  }

  companion object {
    private const val NEWS_LAST_SHOWN_ID_KEY = "news_last_shown_id"
  }
}
