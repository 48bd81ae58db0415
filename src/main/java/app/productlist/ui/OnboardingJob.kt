/*
 * Coroutine body that asks the view model to refresh purchases and does not use its scope.
 */
package app.productlist.ui

import kotlinx.coroutines.CoroutineScope as x

internal class OnboardingJob(private val viewModel: OnboardingViewModel) : suspend (x) -> Unit {

    override suspend fun invoke(scope: x) {
        viewModel.refreshPurchases()
    }
}
