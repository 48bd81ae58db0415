package app.paywall

import app.products.ProductStatus
import app.purchase.SubscriptionOption
import app.purchase.UiState
import app.remoteconfig.RemoteConfig
import billing.Choice

/**
 * Builds the paywall's data from the Plus subscription's state, its offers, and whether the billing help is shown;
 * the offers are listed longest plan first when the Remote Config key "subscription_options_longest_first" says so.
 */
class CombineLambda(
    private val viewModel: PlusViewModel,
    private val remoteConfig: RemoteConfig,
) : suspend (ProductStatus, List<SubscriptionOption>, Boolean, Choice) -> PlusSubscriptionUiData {

    override suspend fun invoke(
        state: ProductStatus,
        options: List<SubscriptionOption>,
        billingHelpVisible: Boolean,
        connection: Choice,
    ): PlusSubscriptionUiData {
        val byDuration = options.sortedBy { option ->
            val phases = option.plan.product.subscriptionOfferDetails
                ?.firstOrNull { it.offerToken == option.offerToken }?.pricingPhases?.pricingPhaseList
            phases?.lastOrNull()?.billingPeriod?.let(::periodDays) ?: 0
        }
        val issue = viewModel.purchaseIssue.value
        return PlusSubscriptionUiData(
            state,
            if (remoteConfig.getBoolean("subscription_options_longest_first")) byDuration.reversed() else byDuration,
            issue,
            issue != UiState.NONE,
            billingHelpVisible,
        )
    }

    // Days of an ISO 8601 billing period such as P1M, P3M or P1Y.
    private fun periodDays(period: String): Int =
        Regex("(\\d+)([DWMY])").findAll(period).sumOf { match ->
            val count = match.groupValues[1].toInt()
            count * when (match.groupValues[2]) {
                "D" -> 1
                "W" -> 7
                "M" -> 30
                else -> 365
            }
        }
}
