/*
 * Shows the news list as Compose UI inside a fragment: the view is a ComposeView that collects the
 * view model's newsFlow as state and recomposes NewsList, themed and horizontally padded, on each
 * new value.
 */
package com.obrotia.maastokartat.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.ui2.BaseHiltFragment
import app.paywall.MaastokartatTheme
import app.ui2.NewsViewModel
import com.obrotia.maastokartat.R

class NewsFragment : BaseHiltFragment() {

    private val viewModel by viewModels<NewsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.run {
        ComposeView(context).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it lives
            // as long as the fragment's view rather than the fragment, and a recreated view builds
            // a fresh one.
            setViewCompositionStrategy(
                ViewCompositionStrategy
                    .DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val news by viewModel.newsFlow.collectAsState()
                MaastokartatTheme {
                    Surface(color = MaterialTheme.colorScheme.background) {
                        NewsList(news, Modifier.padding(horizontal = dimensionResource(R.dimen.content_padding_horizontal_compose)))
                    }
                }
            }
        }
    }
}
