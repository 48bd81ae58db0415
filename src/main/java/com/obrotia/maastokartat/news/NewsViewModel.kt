/*
 * Fetches news once per view model and publishes it as a state flow that starts in Loading and
 * ends in either Success with the list or Error.
 */
package com.obrotia.maastokartat.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ui2.NewsManager
import app.common.Resource as UiState
import app.common.Resource.Error
import app.common.Resource.Loading
import app.common.Resource.Success

class NewsViewModel @Inject constructor(private val newsManager: NewsManager) : ViewModel() {

    private val mutableState = MutableStateFlow<UiState<List<NewsItem>>>(Loading())
    val uiState: StateFlow<UiState<List<NewsItem>>> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                val items = newsManager.fetchNews()
                // Success is published before the last-shown id is saved, so the list reaches the
                // UI even when it is empty and nothing is saved.
                mutableState.value = Success(items)
                // Remember the newest item as already shown
                items.firstOrNull()?.let {
                    newsManager.prefs
                        .edit()
                        .putInt("news_last_shown_id", it.id.toInt())
                        .apply()
                }
            } catch (e: Exception) {
                // Any exception from the fetch or from the save ends here. The Error carries no
                // details and replaces a Success already set.
                mutableState.value = Error()
            }
        }
    }
}
