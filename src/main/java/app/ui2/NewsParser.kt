package app.ui2

import com.obrotia.maastokartat.news.NewsItem
import kotlinx.coroutines.CoroutineScope

/** The news items of [json] this app version shows ([ParseNewsLambda] does the parsing). */
@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutineScope.parseNews(json: String): List<NewsItem> =
    (ParseNewsLambda(json, null) as suspend CoroutineScope.() -> List<NewsItem>).invoke(this)
