package ui

import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** Shows [message] (a string resource) as a snackbar until it is dismissed; nothing while it is null. */
@Composable
fun MessageSnackbar(message: Int?, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    if (message == null) return
    Snackbar(
        modifier = modifier,
        action = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
    ) {
        Text(stringResource(message))
    }
}
