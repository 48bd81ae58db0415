/*
 * Shows one of two string resources, chosen by isSecondaryCta, as a label uppercased in the
 * default locale.
 */
package app.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Locale

@Composable
internal fun RowScope.UppercaseTextButtonLabel(isSecondaryCta: Boolean) {
    val label: String = stringResource(if (isSecondaryCta) 2131952382 else 2131952383)
    Text(label.uppercase(Locale.getDefault()))
}
