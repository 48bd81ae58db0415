package app.notifications

import android.app.Application
import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationChannelsTest {

    @Test
    fun startUpCreatesTheAppsNotificationChannels() {
        val context = RuntimeEnvironment.getApplication()
        // As app/di/ServiceProvider.java case 2 builds it for the start-up object.
        NotificationChannels(context)

        val channels = context.getSystemService(NotificationManager::class.java).notificationChannels
            .associate { it.id to it.name.toString() }
        assertEquals(mapOf("warnings" to "Warnings", "updates" to "Updates", "errors" to "Errors", "alerts" to "Alerts"), channels)
        val alerts = context.getSystemService(NotificationManager::class.java).getNotificationChannel("alerts")
        assertEquals(listOf(0L, 200L, 100L, 200L, 300L, 500L), alerts.vibrationPattern.toList())
    }
}
