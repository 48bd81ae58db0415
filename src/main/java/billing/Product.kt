package billing

/** A Play product of the app: its product id and Play product type ("inapp" or "subs"). */
data class Product(@JvmField val productId: String, @JvmField val productType: String)

/** The product's Play id under the name the product-detail routes read. */
val Product.primarySkuId: String get() = productId
