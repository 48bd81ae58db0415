package productdetail

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.purchase.ProductDetailNavigator
import com.obrotia.maastokartat.utils.DeepLink

/** Showing a product's detail is [ProductDetailNavigator]'s job (app/main/InjectedFragment sets one). */
typealias ShowProductDetailDialogUseCase = ProductDetailNavigator

/** Opens the detail of [productId]; [afterPurchaseLink] is where a purchase leads. */
operator fun ProductDetailNavigator.invoke(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    productId: String,
    afterPurchaseLink: DeepLink?,
) = openProductDetail(activity, fragmentManager, productId, afterPurchaseLink, null)
