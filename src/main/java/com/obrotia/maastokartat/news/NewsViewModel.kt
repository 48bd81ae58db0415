package com.obrotia.maastokartat.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ui2.NewsManager
import pd.UiState
import pd.UiState.Error
import pd.UiState.Loading
import pd.UiState.Success

class NewsViewModel @Inject constructor(private val newsManager: NewsManager) : ViewModel() {

    private val mutableState = MutableStateFlow<UiState<List<NewsItem>>>(Loading())
    val uiState: StateFlow<UiState<List<NewsItem>>> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                val items = newsManager.getNews()
                mutableState.value = Success(items)
                // Remember the newest item as already shown
                items.firstOrNull()?.let {
                    newsManager.preferences
                        .edit()
                        .putInt("news_last_shown_id", it.id.toInt())
                        .apply()
                }
            } catch (e: Exception) {
                mutableState.value = Error()
            }
        }
    }
}
