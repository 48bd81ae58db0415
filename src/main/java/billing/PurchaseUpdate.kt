package billing

/** A purchase as Play reported it to the purchases listener; a screen that acts on it sets [handled] so it acts once. */
class PurchaseUpdate(val purchase: Purchase2) {
    var handled: Boolean = false
}
