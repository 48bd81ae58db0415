package app.productlist.ui

import r9.x

internal class OnboardingJob(private val viewModel: OnboardingViewModel) : suspend (x) -> Unit {

    override suspend fun invoke(scope: x) {
        viewModel.refreshPurchases()
    }
}
