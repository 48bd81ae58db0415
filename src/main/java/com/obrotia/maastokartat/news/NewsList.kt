package com.obrotia.maastokartat.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.parseAsHtml
import app.common.Resource
import com.obrotia.maastokartat.R

/** The news screen's list (app/ui2/ContentLambda.java draws it): the entries with their date and content, a progress indicator while loading, a notice when they can't be read. */
@Composable
fun NewsList(news: Resource<List<NewsItem>>, modifier: Modifier = Modifier) {
    when (news) {
        is Resource.Success -> LazyColumn(
            modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            items(news.data, key = NewsItem::id) { NewsEntry(it) }
        }
        is Resource.Loading -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        else -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.error_unexpected))
        }
    }
}

@Composable
private fun NewsEntry(item: NewsItem) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(item.title, style = MaterialTheme.typography.titleMedium)
        Text(item.timestamp, style = MaterialTheme.typography.bodySmall)
        Text(item.content.parseAsHtml().toString().trim(), style = MaterialTheme.typography.bodyMedium)
    }
}
