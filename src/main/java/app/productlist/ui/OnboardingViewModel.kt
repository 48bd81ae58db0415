/*
 * Billing view model for onboarding. Its UI state is built lazily by a provider that is given this
 * instance. Its combiner object pairs the onboarding flag with the billing choice.
 */
package app.productlist.ui

import app.billing2.BillingViewModel
import geo.AppState
import app.purchase.CanUseProductUseCase
import app.session.BillingRepository
import app.track.OnboardingUiStateProvider
import billing.Choice
import com.obrotia.maastokartat.preferences.UiStatePreferences
import javax.inject.Inject

internal class OnboardingViewModel @Inject constructor(
    appState: AppState,
    uiStatePrefs: UiStatePreferences,
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase,
) : BillingViewModel(appState, uiStatePrefs, billingRepository, canUseProductUseCase) {
    val uiState by lazy(OnboardingUiStateProvider(this))

    /**
     * Holds no state, so one shared instance serves every caller; it only packs its two arguments
     * into a Pair.
     */
    object CombinedStateFactory :
        suspend (Boolean, Choice) -> Pair<Boolean, Choice> {
        override suspend fun invoke(
            showOnboarding: Boolean,
            choice: Choice
        ) = Pair(showOnboarding, choice)
    }
}
