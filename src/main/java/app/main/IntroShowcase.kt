package app.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obrotia.maastokartat.R

/**
 * The intro showcase in its plainest form: the overlay the tree's `ShowcaseHost` shows while
 * [MainViewModel.newsDismissedFlow] holds (`showcase.ShowcaseOverlay`, missing from the tree) steps
 * through its targets' titles and descriptions (`ShowcaseTargetComposables`, `MainScreenComposables`),
 * with the tree's Back/Next and Skip/Start buttons; either end completes it ([MainViewModel.dismissNewsBanner]).
 */
private val steps = listOf(
    R.string.showcase_map_above_title to R.string.showcase_map_above_description,
    R.string.showcase_map_below_title to R.string.showcase_map_below_description,
    R.string.showcase_step_three_title to R.string.showcase_step_three_description,
    R.string.showcase_step_four_title to R.string.showcase_step_four_description,
    R.string.showcase_step_five_title to R.string.showcase_step_five_description,
    R.string.showcase_menu_title to R.string.showcase_menu_description,
    R.string.showcase_places_and_tracks_title to R.string.showcase_places_and_tracks_description,
    R.string.showcase_select_map_title to R.string.showcase_select_map_description,
)

@Composable
fun IntroShowcase(viewModel: MainViewModel) {
    val show by viewModel.newsDismissedFlow.collectAsState()
    if (show) ShowcaseOverlay(viewModel::dismissNewsBanner)
}

@Composable
private fun ShowcaseOverlay(onShowcaseCompleted: () -> Unit) {
    var step by remember { mutableIntStateOf(0) }
    val (title, description) = steps[step]
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)), contentAlignment = Alignment.Center) {
        Card(Modifier.padding(24.dp)) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
                Text(stringResource(description), Modifier.padding(vertical = 8.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    if (step > 0) TextButton({ step-- }) { BackChevronButton(remember { mutableStateOf(true) }) }
                    TextButton(onShowcaseCompleted) { UppercaseTextButtonLabel(isSecondaryCta = true) }
                    if (step < steps.lastIndex) {
                        TextButton({ step++ }) { ForwardChevronButton(remember { mutableStateOf(true) }) }
                    } else {
                        TextButton(onShowcaseCompleted) { UppercaseTextButtonLabel(isSecondaryCta = false) }
                    }
                }
            }
        }
    }
}
