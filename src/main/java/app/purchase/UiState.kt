package app.purchase

/** The issue of the last purchase flow that a shop screen shows: none, a failed purchase or one still pending. */
enum class UiState {
    NONE,
    PURCHASE_FAILED,
    PENDING_PURCHASE,
}

/** The product detail dialog's name of [UiState]. */
typealias PurchaseIssue = UiState
