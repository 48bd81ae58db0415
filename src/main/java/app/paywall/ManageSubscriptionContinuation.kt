/*
 * Reads the first value of the view model's subscription flow. If it carries a product id, that id
 * goes to the view model's edit flow. Otherwise the billing repository is marked as having Google
 * Play UI open, an interaction is started, and the manage-subscriptions URL is opened in a viewing
 * activity. That suspension resumes at once with an OK result, so the function returns as soon as
 * the activity is started.
 */
package app.paywall

import android.content.Intent
import android.net.Uri
import app.base.BaseActivity
import app.logging.Log2
import app.session.googlePlayInteractionStarted
import app.session.googlePlayUiOpened
import billing.BillingResult
import com.obrotia.billing.google.R
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Opens the editing flow for the purchased plus product, or the manage subscriptions page
 * when no purchased product is found.
 */
suspend fun manageSubscription(plusViewModel: PlusViewModel, activity: BaseActivity) {
    // first() suspends until the flow emits; a null value and a null productId both lead to the
    // URL branch.
    val firstPurchase: String? = plusViewModel.subscription.first()?.productId
    val logger = Log2.logger
    if (firstPurchase == null) {
        logger.warn("Purchased plus product not found")
        val v = plusViewModel.billingRepository

        suspendCancellableCoroutine<BillingResult> { continuation ->
            v.googlePlayUiOpened = true
            v.googlePlayInteractionStarted()

            val url = activity.getString(R.string.manage_subscriptions_url)
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            val r = BillingResult.OK
            logger.info("openManageSubscriptionsPage, result = $r")
            // The result is delivered only while the caller is still waiting; after cancellation
            // it is dropped.
            if (continuation.isActive) {
                continuation.resume(r)
            }
        }

    } else {
        plusViewModel.openEditSubscription(activity, firstPurchase)
    }
}
