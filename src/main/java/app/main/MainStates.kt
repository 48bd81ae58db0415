package app.main

import com.obrotia.maastokartat.news.NewsItem

/** News the user hasn't seen, for the main screen's news dialog. */
class NewsState(val items: List<NewsItem>) : InAppEvent(0)

/** Permissions the app needs and should ask for now (first time in this session). */
class AskPermissionsState(val permissions: List<String>) : InAppEvent(0)

/** Permissions still missing after the user was asked once. */
class MissingPermissionsState(val permissions: List<String>) : InAppEvent(0)
