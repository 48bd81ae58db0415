package app.purchase

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.settings.ProductDetailFragment
import com.obrotia.maastokartat.main.MainActivity
import com.obrotia.maastokartat.utils.DeepLink
import javax.inject.Inject

/**
 * Opens product details: as a fragment when hosted in [MainActivity], otherwise
 * through a [DeepLink.ProductDetail] intent.
 */
class ProductDetailNavigator @Inject constructor() {

    /**
     * @param productId Product to display.
     * @param backLink Return target passed to the product detail.
     * @param fallbackBackLink Fallback target for the intent; defaults to the calling [activity]'s class.
     */
    fun openProductDetail(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        productId: String,
        backLink: DeepLink?,
        fallbackBackLink: DeepLink?
    ) {
        // Inside MainActivity the detail is shown as a fragment, and no new activity starts.
        if (activity is MainActivity) {
            // On this path fallbackBackLink is never used.
            ProductDetailFragment.show(
                fragmentManager,
                productId,
                false,
                backLink,
                null
            )
        } else {
            // Without an explicit fallback, the return target is the calling activity, named by
            // its class.
            val fallback = fallbackBackLink ?: DeepLink.Activity(activity.javaClass.name)
            activity.startActivity(
                DeepLink.ProductDetail(productId, backLink, fallback).createIntent(activity)
            )
        }
    }

    /**
     * @param productId Product to display.
     * @param grandparent Return target passed to the product detail.
     */
    fun openProductDetailFrom(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        productId: String,
        grandparent: DeepLink.Activity? = null
    ) {
        // No fallback is given, so outside MainActivity the caller's own activity becomes the
        // fallback.
        openProductDetail(
            activity,
            fragmentManager,
            productId,
            grandparent,
            null
        )
    }
}
