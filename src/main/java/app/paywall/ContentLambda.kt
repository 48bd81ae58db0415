/*
 * Renders one of several composable bodies chosen by a fixed integer. Indexes 0 to 2 and any other
 * value outside 0 to 4 cast [owner] to a fragment and call its content, padded by the scope.
 * Indexes 3 and 4 draw subscription details or a status text straight from the owner's data. Owner
 * and scope are untyped, so a mismatched index, owner or scope fails with a cast exception when
 * composed.
 */
package app.paywall

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.map7.MapLayerFragment
import app.purchase.SubscriptionOption
import app.purchase.SubscriptionState
import app.settings.ProductDetailFragment
import app.subscription.SubscriptionDetails
import com.obrotia.maastokartat.shop.productlist.ProductListFragment

/**
 * Composable content shared by several screens; [index] selects which content is shown
 * for [owner].
 */
class ContentLambda(
    private val index: Int,
    private val owner: Any
) {
    @Composable
    operator fun invoke(scope: Any?) {
        // Every branch except 3 and 4 needs scope to be PaddingValues; 3 and 4 ignore it. Any
        // index other than 0 to 4, such as 5, falls to the MapLayerFragment branch.
        when (index) {
            0 -> {
                (owner as PlusFragment).Content(Modifier.padding(scope as PaddingValues))
            }
            1 -> {
                (owner as ProductDetailFragment).ProductDetailContent(Modifier.padding(scope as PaddingValues))
            }
            2 -> {
                (owner as ProductListFragment).Content(Modifier.padding(scope as PaddingValues))
            }
            3 -> {
                val option = owner as SubscriptionOption
                val discount = option.discountPercent
                // The plan's product title, price and discount percent are passed through
                // unchanged, with null and 0L for the other two arguments.
                SubscriptionDetails(option.plan.product.title, option.price, null, discount, 0L)
            }
            4 -> {
                // One of two string resources is shown, chosen only by whether the subscription
                // state is active.
                Text(
                    stringResource(if ((owner as SubscriptionState).isActive) 2131952431 else 2131952433)
                )
            }
            else -> {
                (owner as MapLayerFragment).ScreenContent(Modifier.padding(scope as PaddingValues))
            }
        }
    }
}
