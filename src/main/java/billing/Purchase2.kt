package billing

/** The app's copy of a Play Billing purchase (see app.billing.toPurchaseRecord). */
data class Purchase2(
    val productIds: List<String>,
    val orderId: String,
    val packageName: String,
    val purchaseState: Int,
    val purchaseTime: Long,
    val purchaseToken: String,
    val quantity: Int,
    val signature: String,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
    val pendingPurchaseUpdate: PendingPurchaseUpdate?,
    val originalJson: String,
)
