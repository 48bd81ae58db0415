package billing

/** The app's copy of a Play Billing result: the response code and its debug message. */
data class BillingResult(@JvmField val code: Int, @JvmField val debugMessage: String) {
    companion object {
        @JvmField
        val OK = BillingResult(0, "")
    }
}
