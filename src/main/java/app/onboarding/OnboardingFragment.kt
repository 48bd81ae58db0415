package app.onboarding

/** The onboarding screen's purchase callback, as FlowMapper's purchase kind calls it; the screen itself isn't in this tree. */
interface OnboardingFragment {
    fun onProductsPurchased(productIds: List<String>)
}
