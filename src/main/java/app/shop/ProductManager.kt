package app.shop

import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.obrotia.maastokartat.shop.productdetail.ProductPurchaseResult

/** Hands the result of a product screen ("product_purchase_result") to a listener. */
object ProductManager {

    const val PURCHASE_RESULT_KEY = "product_purchase_result"

    fun setPurchaseResultListener(
        fragmentManager: FragmentManager,
        owner: LifecycleOwner,
        listener: (ProductPurchaseResult) -> Unit,
    ) {
        fragmentManager.setFragmentResultListener(PURCHASE_RESULT_KEY, owner) { _, bundle ->
            BundleCompat.getParcelable(bundle, PURCHASE_RESULT_KEY, ProductPurchaseResult::class.java)
                ?.let(listener)
        }
    }
}
