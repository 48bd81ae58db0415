/*
 * Folds elements into comma-separated text, so a then b gives "a, b".
 */
package query

import androidx.compose.ui.Modifier.Element as AppModule
object JoinStrings : Function2<String, AppModule, String> {

    override fun invoke(acc: String, element: AppModule): String =
            if (acc.isEmpty()) element.toString() else "$acc, $element"
}
