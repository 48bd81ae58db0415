/*
 * Opens QuameRixListActivity when canUseProductUseCase allows the dorvaRel product or when
 * hasDorvaRelUseCase returns true. Otherwise it shows the product detail dialog for that product's
 * primary SKU, passing a deep link that names QuameRixListActivity. The dialog is skipped when the
 * fragment has no activity.
 */
package app.main

import app.billing2.AllowedLists
import billing.primarySkuId
import com.obrotia.maastokartat.main.MainFragment
import com.obrotia.maastokartat.dorvarel.list.QuameRixListActivity
import com.obrotia.maastokartat.utils.DeepLink

internal suspend fun productDetailRouter(fragment: MainFragment) {
    fragment.productViewModel.run {
        if (canUseProductUseCase(AllowedLists.dorvaRelProduct)) {
            fragment.startActivityOf(QuameRixListActivity::class.java)
        } else {
            fragment.mainViewModel.run {
                // This is consulted only after the product check has refused access.
                if (!hasDorvaRelUseCase()) {
                    fragment.activity?.let { activity ->
                        fragment.showProductDetailDialogUseCase.openProductDetailFrom(
                            activity,
                            fragment.childFragmentManager,
                            AllowedLists.dorvaRelProduct.primarySkuId,
                            DeepLink.Activity(QuameRixListActivity::class.java.name)
                        )
                    }
                } else {
                    fragment.startActivityOf(QuameRixListActivity::class.java)
                }
            }
        }
    }
}
