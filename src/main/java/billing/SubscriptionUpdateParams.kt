package billing

/** Replaces the subscription bought with [purchaseToken]; [replacementMode] is a Play ReplacementMode (5 charge full price, 6 deferred). */
data class SubscriptionUpdateParams(val purchaseToken: String, val replacementMode: Int)
