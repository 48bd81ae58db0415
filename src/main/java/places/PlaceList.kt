package places

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.Place

/** The saved places as a list: a tap on a row picks the place, the button closes the list. */
@Composable
fun PlaceList(
    places: List<Place>,
    onPlaceClick: (Place) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier?,
) {
    LazyColumn(modifier ?: Modifier) {
        items(places) { place ->
            Text(
                place.title,
                Modifier.fillMaxWidth().clickable { onPlaceClick(place) }.padding(16.dp, 12.dp),
            )
        }
        item {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        }
    }
}
