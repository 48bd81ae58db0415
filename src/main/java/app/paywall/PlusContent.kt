package app.paywall

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.Resource
import app.purchase.SubscriptionOption
import app.settings.PurchaseIssueDialog
import app.subscription.SubscriptionDetails
import com.obrotia.maastokartat.R

/** The app's Material theme. */
@Composable
fun MaastokartatTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

/** A Material scaffold whose content gets the scaffold's inner padding. */
@Composable
fun MaastokartatScaffold(content: @Composable (PaddingValues) -> Unit) {
    Scaffold(content = content)
}

/** Whether the paywall is shown on its own as a dialog (rather than inside another screen). */
val PlusFragment.isFullScreen: Boolean
    get() = showsDialog

/**
 * The Plus paywall: the features of Plus, the state of the subscription (managed in Google Play once owned) or its
 * offers to choose from, the purchase issue of the last purchase flow and the billing help.
 */
@Composable
fun PlusContent(
    features: List<PlusFeature>,
    resource: Resource<*>,
    onOptionSelected: (SubscriptionOption) -> Unit,
    onManageSubscription: () -> Any?,
    onRetry: () -> Unit,
    onOpenBillingHelp: () -> Unit,
    onClearPurchaseEvents: () -> Unit,
    onCloseBillingHelp: () -> Unit,
    modifier: Modifier,
) {
    Column(modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.product_name_plus), style = MaterialTheme.typography.headlineSmall)
        features.forEach { Text("• " + stringResource(it.textResId)) }
        val data = resource.data as? PlusSubscriptionUiData
        when {
            resource is Resource.Error -> {
                Text(stringResource(R.string.error_unexpected))
                Button(onClick = onRetry) { Text(stringResource(R.string.restore_purchases)) }
            }
            data == null -> CircularProgressIndicator()
            data.subscriptionState.purchased -> {
                Text(stringResource(if (data.subscriptionState.isActive) R.string.subscription_active else R.string.subscription_ends))
                OutlinedButton(onClick = { onManageSubscription() }) { Text(stringResource(R.string.subscription_manage)) }
            }
            else -> data.subscriptionOptions.forEach { option ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onOptionSelected(option) }
                        .padding(vertical = 8.dp)
                ) {
                    SubscriptionDetails(option.plan.product.title, option.price, null, option.discountPercent, 0L)
                }
            }
        }
        if (data != null && data.showPurchaseIssue) {
            PurchaseIssueDialog(data.purchaseIssue, onClearPurchaseEvents, onOpenBillingHelp)
        }
        if (data != null && data.showBillingHelpDialog) {
            AlertDialog(
                onDismissRequest = onCloseBillingHelp,
                title = { Text(stringResource(R.string.bill_billing_help_title)) },
                text = { Text(stringResource(R.string.bill_billing_help_message)) },
                confirmButton = { TextButton(onClick = onCloseBillingHelp) { Text(stringResource(R.string.ok)) } },
            )
        }
    }
}
