package com.obrotia.maastokartat.shop.productdetail

import android.os.Parcel
import android.os.Parcelable

/**
 * What a product screen hands back as the fragment result "product_purchase_result": the ids of the
 * products purchased there, and the data it was opened with (e.g. the map layer id).
 */
data class ProductPurchaseResult(
    val purchasedProductIds: ArrayList<String>,
    val productData: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductPurchaseResult> {
            override fun createFromParcel(parcel: Parcel) = ProductPurchaseResult(
                ArrayList(parcel.createStringArrayList() ?: emptyList()),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<ProductPurchaseResult?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(purchasedProductIds)
        dest.writeString(productData)
    }

    override fun describeContents(): Int = 0
}
