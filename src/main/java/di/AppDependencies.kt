package di

import android.content.Context
import app.common.ExampleDataImporter
import app.common.UnitFormatter
import app.notifications.NotificationChannels
import app.session.BillingRepository
import app.startup.StartupTracker
import com.obrotia.maastokartat.preferences.AppPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import geo.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The application's start-up work, built once by the graph (app/di/ServiceProvider.java case 0) and
 * injected into MyApplication: the notification channels are created with [notificationChannels],
 * billing reads the purchases, coordinates are formatted as [settings] choose, the example content is imported on the first start, and the start is
 * tracked.
 */
class AppDependencies @Inject constructor(
    @ApplicationContext val context: Context,
    val appScope: CoroutineScope,
    val appState: AppState,
    val notificationChannels: NotificationChannels,
    val billingRepository: BillingRepository,
    val settings: AppPreferences,
    val exampleDataImporter: ExampleDataImporter,
    val startupTracker: StartupTracker,
    val mapProvider: Any,
) {
    init {
        UnitFormatter.settings = settings
        startupTracker.onAppStarted()
        appScope.launch {
            billingRepository.refreshPurchases()
        }
        appScope.launch {
            exampleDataImporter.importExampleDataOnce()
        }
    }
}
