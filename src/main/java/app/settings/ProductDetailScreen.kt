package app.settings

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.Resource
import app.purchase.UiState
import com.obrotia.maastokartat.R
import kotlinx.coroutines.flow.StateFlow

/** The shop screens' Material theme. */
@Composable
fun ShopTheme(fullyTransparentStatusBar: Boolean = false, content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

/** A dialog body with [title] above the content, which receives the modifier to lay itself out with. */
@Composable
fun TitledDialogContent(title: String, content: @Composable (Modifier) -> Unit) {
    Column(Modifier.padding(top = 24.dp)) {
        Text(title, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(horizontal = 24.dp))
        content(Modifier.fillMaxWidth())
    }
}

/**
 * The product detail dialog's content: the product's name and state, its purchase button (or the subscription's
 * management once owned), the suggested Plus subscription, and the purchase issue and billing help dialogs.
 */
@Composable
fun ProductDetailScreen(
    displayName: StateFlow<String>,
    isProcessing: StateFlow<Boolean>,
    uiState: Resource<ProductDetailUiData>,
    onDismiss: () -> Unit,
    onPurchase: () -> Unit,
    onPurchaseSuggested: () -> Unit,
    onShowProduct: (String) -> Unit,
    onShowPurchaseIssue: () -> Unit,
    onHidePurchaseIssue: () -> Unit,
    onShowBillingHelp: () -> Unit,
    onHideBillingHelp: () -> Unit,
    modifier: Modifier,
    fullScreen: Boolean,
    onManageSubscriptions: (Activity) -> Unit,
    showCloseButton: Boolean,
    onClose: () -> Unit,
) {
    val name by displayName.collectAsState()
    val processing by isProcessing.collectAsState()
    val activity = LocalContext.current.findActivity()
    Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(name, style = MaterialTheme.typography.titleMedium)
        when (uiState) {
            is Resource.Error -> Text(stringResource(R.string.error_unexpected))
            is Resource.Loading -> if (uiState.data == null) CircularProgressIndicator()
            else -> Unit
        }
        val data = uiState.data
        if (data != null) {
            val subscription = data.productSubscriptionState
            when {
                subscription != null && subscription.purchased -> {
                    Text(stringResource(R.string.subscription_active))
                    OutlinedButton(onClick = { activity?.let(onManageSubscriptions) }) {
                        Text(stringResource(R.string.subscription_manage))
                    }
                }
                data.isPurchasedPermanently -> Text(stringResource(R.string.owned))
                else -> {
                    Button(onClick = onPurchase, enabled = !processing, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.buy_button_format, name))
                    }
                    if (!data.plusSubscriptionState.purchased && data.plusSubscriptionState.isAvailable) {
                        val plus = stringResource(R.string.product_name_plus)
                        TextButton(onClick = onPurchaseSuggested, enabled = !processing) {
                            Text(stringResource(R.string.bill_suggestion_plus, plus))
                        }
                    }
                }
            }
            if (data.purchaseIssue != UiState.NONE && !data.showPurchaseIssue) {
                TextButton(onClick = onShowPurchaseIssue) { Text(stringResource(R.string.purchase_failed_title)) }
            }
            if (data.showPurchaseIssue) {
                PurchaseIssueDialog(data.purchaseIssue, onHidePurchaseIssue, onShowBillingHelp)
            }
            if (data.showBillingHelpDialog) {
                AlertDialog(
                    onDismissRequest = onHideBillingHelp,
                    title = { Text(stringResource(R.string.bill_billing_help_title)) },
                    text = { Text(stringResource(R.string.bill_billing_help_message)) },
                    confirmButton = { TextButton(onClick = onHideBillingHelp) { Text(stringResource(R.string.ok)) } },
                )
            }
        }
        if (showCloseButton) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.cancel)) }
        }
    }
}

/** Tells why the last purchase didn't go through (failed or pending), with a way to the billing help. */
@Composable
fun PurchaseIssueDialog(issue: UiState?, onDismiss: () -> Unit, onHelp: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.purchase_failed_title)) },
        text = {
            Text(
                stringResource(
                    if (issue == UiState.PENDING_PURCHASE) R.string.bill_purchase_pending_message
                    else R.string.purchase_failed_message
                )
            )
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton(onClick = onHelp) { Text(stringResource(R.string.bill_billing_help_title)) } },
    )
}

private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
