package premium

import app.billing2.AllowedLists
import app.billing2.BillingViewModel
import app.session.BillingRepository
import billing.Product

/** The Plus subscription screen the main menu opens. */
typealias PremiumFragment = app.paywall.PlusFragment

/** The main screen's view of purchases is the activity's [BillingViewModel]. */
typealias PremiumViewModel = BillingViewModel

/** The products the main screen checks. */
object Products {
    val remoteUsers: Product = AllowedLists.REMOTE_USERS
}

/** The purchases known to the billing repository. */
val BillingViewModel.purchases: BillingRepository
    get() = billingRepository

/** Whether [product] itself was bought (a Plus subscription alone doesn't count here). */
fun BillingRepository.isPurchased(product: Product): Boolean = isPurchased(product.productId)

val Product.id: String
    get() = productId
