package app.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A subscription offer's title, price, optional period and discount, as a shop list item shows them. */
@Composable
fun SubscriptionDetails(title: String, price: String, period: String?, discountPercent: Int?, expiryTime: Long) {
    Column {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(if (period != null) "$price / $period" else price, style = MaterialTheme.typography.bodyLarge)
        if (discountPercent != null && discountPercent > 0) Text("-$discountPercent %", style = MaterialTheme.typography.labelLarge)
        if (expiryTime > 0) Text(java.text.DateFormat.getDateInstance().format(java.util.Date(expiryTime)), style = MaterialTheme.typography.bodySmall)
    }
}
