/*
 * Holds composable lambdas as fixed values, so each is created once and reused. Two of them are
 * row-scoped button labels, and one builds the product-details screen. The preview lambda depends
 * on that screen lambda, passing it as the content of a themed Surface.
 */
package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import billing.PricingPhase
import app.billing.SubscriptionProduct
import app.subscription.OfferPricing
import app.subscription.SubscriptionOption
import app.subscription.SubscriptionStatus
import app.common.Success
import com.obrotia.maastokartat.R
import java.time.Period

internal object ComposableSingletons {
    /**
     * It is row-scoped so it can serve as button content, and the text comes from a string
     * resource resolved against the current configuration.
     */
    val `lambda$primaryButtonContent`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.overlay_downloads_button))
    }

    /**
     * It has the same shape as the primary content and differs only in the string resource shown.
     */
    val `lambda$secondaryButtonContent`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.overlay_activate_button))
    }

    // Product details screen filled with sample subscription data
    val `lambda$topBarContent`: @Composable () -> Unit = {
        val allowedSubscription = SubscriptionProduct.OVERLAYS.productId
        val subscriptionUiState = Success(
            SubscriptionUiState(
                false,
                SubscriptionStatus(false, false, false, false),
                SubscriptionStatus(false, true, true, false),
                listOf(
                    SubscriptionOption(
                        true,
                        OfferPricing(
                            PricingPhase(
                                Period.ofMonths(3),
                                0,
                                "1,99 €",
                                1990000L,
                                "EUR",
                                1
                            ),
                            null,
                            null
                        ),
                        "overlays",
                        "",
                        null,
                        false,
                        false
                    )
                )
            )
        )
        ProductDetailScreen(
            allowedSubscription,
            false, subscriptionUiState, {}, {}, {}, {}, {}, {}, {}, {}
        )
    }

    /**
     * Kotlin initializes object properties in declaration order, so the screen lambda declared
     * above is already set when this one reads it. The Surface paints the theme background behind
     * the screen.
     */
    val `lambda$previewContent`: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.background, content = `lambda$topBarContent`)
    }

}
