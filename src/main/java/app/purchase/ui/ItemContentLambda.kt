/*
 * Supplies two content lambdas for purchase screens. The RowScope overload wraps the help row from
 * HelpFlowRowContent in a clickable surface. The BoxWithConstraintsScope overload lays out a
 * scrolling detail view from a map info resource. Both pass onAction to the element the user taps.
 */
package app.purchase.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.dp
import com.obrotia.maastokartat.R
import app.catalog.ProductCatalogView
import app.flow2.AppTheme
import app.colors.getCurrentColors
import app.common.Resource
import app.common.Success
import app.map7.MapInfoUiData
import app.purchase.model.UiState

@OptIn(ExperimentalLayoutApi::class)
fun ItemContentLambda(modifier: Modifier, onAction: () -> Unit, state: UiState): @Composable RowScope.() -> Unit = {
  Surface(
    modifier = modifier.clickable(onClick = onAction),
    color = AppTheme.getCurrentColors().surfaceColor
  ) {
    // The whole surface, not just the help label, triggers onAction. FlowRow moves a child to a
    // new line when the current line has no room for it.
    FlowRow(content = HelpFlowRowContent(state))
  }
}

/**
 * The caller's modifier comes after verticalScroll, so padding it adds applies to the scrolled
 * content rather than to the viewport.
 */
fun ItemContentLambda(modifier: Modifier, resource: Resource<MapInfoUiData>, onAction: () -> Unit): @Composable BoxWithConstraintsScope.() -> Unit = {
  Column(
    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).then(modifier),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Loading and Error draw nothing and leave an empty column that still fills the available
    // size.
    when (resource) {
      is Success -> {
        // maxHeight is the bound from the enclosing BoxWithConstraints, so with 900 dp available
        // the image is 300 dp tall however long the scrolling content grows.
        val data = resource.data
        // The image takes a third of the available height
        Image(
          painter = painterResource(data.info.imageRes),
          contentDescription = null,
          modifier = Modifier.fillMaxWidth().height(maxHeight / 3),
          contentScale = ContentScale.FillWidth
        )
        Column(
          modifier = Modifier.fillMaxWidth().padding(
            horizontal = dimensionResource(R.dimen.content_padding_horizontal),
            vertical = dimensionResource(R.dimen.content_padding_vertical)
          ),
          verticalArrangement = Arrangement.spacedBy(16.dp),
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          // Paragraph line breaking with automatic hyphenation lets long titles wrap into more
          // even lines.
          Text(
            text = stringResource(data.info.titleRes),
            style = MaterialTheme.typography.body1.copy(lineBreak = LineBreak.Paragraph, hyphens = Hyphens.Auto)
          )
          Text(text = stringResource(R.string.info_description))
          ProductCatalogView(catalog = data.catalog, showTitle = true, compact = false)
          // The button appears only when the catalog is not enabled. Its 8 dp start padding is
          // part of the centred element, so in a left-to-right layout the visible button sits 4 dp
          // right of centre.
          if (!data.catalog.isEnabled) {
            Button(
              onClick = onAction,
              modifier = Modifier.padding(start = 8.dp, top = 0.dp),
              shape = CircleShape
            ) {
              Text(text = stringResource(R.string.download_invoice))
            }
          }
        }
      }
      is Resource.Loading, is Resource.Error -> Unit
    }
  }
}
