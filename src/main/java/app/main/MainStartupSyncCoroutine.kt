/*
 * Runs on each start of the fragment's view. It starts subscription observation and connectivity
 * tracking, then waits for the observer and one more second. It compares the active subscription
 * SKUs with the flags stored in prefs, saves the new flags, and posts an expiry message when plus
 * lapses or when overlays lapse without plus. Last, it posts a billing in-app message check unless
 * a subscription is active and the stored check date is today.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.billing2.AllowedLists
import app.subscription.SubscriptionStatusChange
import com.obrotia.maastokartat.main.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

internal suspend fun mainStartupSync(
    viewLifecycleScope: CoroutineScope,
    fragment: MainFragment,
) {

    // Started first so it runs while connectivity tracking is launched, and awaited below before
    // the flags are compared.
    val subscriptionJob = viewLifecycleScope.async {
        fragment.observeSubscription()
    }

    fragment.context?.let { context ->
        val mainViewModel = fragment.mainViewModel
        val activity = context as BaseActivity
        val askingPermissions = fragment.askingPermissions
        // Launched in the view model's scope, so it outlives this lifecycle-bound coroutine.
        mainViewModel.viewModelScope.launch {
            trackChangingConnectivity(mainViewModel, activity, askingPermissions)
        }
    }

    // wait for the subscription observer
    subscriptionJob.await()
    // Delay 1 second so we allow view to initialize.
    delay(1000)
    // Compare the active subscriptions with the stored subscription flags
    val subscriptionStatusChange = with(fragment) {
        productViewModel.run {
            val wasPlusSubscribed = uiStatePrefs.plusSubscriptionActive
            val wasOverlaySubscribed = uiStatePrefs.overlaysSubscriptionActive

            val isPlusSubscribed: Boolean = AllowedLists.plusSubscriptionSkus.any { allowedSku ->
                activeSubscriptions.value.contains(allowedSku)
            }

            val isOverlaysSubscribed =
                activeSubscriptions.value.contains(AllowedLists.overlaysProduct.primarySkuId)

            // The old flags were read into locals first, so overwriting them here leaves the
            // transition checks below intact, and the next start compares against these values.
            uiStatePrefs.plusSubscriptionActive = isPlusSubscribed
            uiStatePrefs.overlaysSubscriptionActive = isOverlaysSubscribed

            // For example, stored plus=false and overlays=true with current plus=true and
            // overlays=false gives plusNewlyActivated=true and no overlays expiry, because plus
            // covers overlays.
            val plusSubscriptionNewlyActivated = isPlusSubscribed && !wasPlusSubscribed
            val plusSubscriptionNoLongerActive = !isPlusSubscribed && wasPlusSubscribed
            val overlaysSubscriptionNewlyActivated = isOverlaysSubscribed && !wasOverlaySubscribed
            // An active plus subscription still covers the overlays.
            val overlaysSubscriptionNoLongerActive =
                !isOverlaysSubscribed && wasOverlaySubscribed && !isPlusSubscribed

            SubscriptionStatusChange(
                plusSubscriptionNewlyActivated = plusSubscriptionNewlyActivated,
                plusSubscriptionNoLongerActive = plusSubscriptionNoLongerActive,
                overlaysSubscriptionNewlyActivated = overlaysSubscriptionNewlyActivated,
                overlaysSubscriptionNoLongerActive = overlaysSubscriptionNoLongerActive
            )
        }
    }

    // Only lapses post a message, and the newly activated flags are not acted on here.
    if (subscriptionStatusChange.plusSubscriptionNoLongerActive ||
        subscriptionStatusChange.overlaysSubscriptionNoLongerActive
    ) {
        fragment.mainViewModel.postEvent(SubscriptionExpiredMessage(subscriptionStatusChange))
    }
    //check if time to check InAppMessages
    val inAppMessagesCheck = with(fragment) {
        productViewModel.run {
            // The epoch-millis timestamp is converted in the device zone so that its date can be
            // compared with today's local date, and a check stored yesterday makes the check due
            // again.
            val lastCheck = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(uiStatePrefs.billingInAppMessagesCheckTimestamp),
                ZoneId.systemDefault()
            )
            val now = LocalDateTime.now()
            !appState.hasActiveSubscription || now.toLocalDate() != lastCheck.toLocalDate()
        }
    }

    if (inAppMessagesCheck) {
        fragment.mainViewModel.postEvent(InAppEvent.BillingInAppMessageCheck)
    }
}
