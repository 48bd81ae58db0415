package com.obrotia.maastokartat

import android.app.NotificationManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun `the manifest's application starts, builds its graph and creates the notification channels`() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is MyApplication)
        assertTrue((application as MyApplication).dependencies != null)
        val channels = application.getSystemService(NotificationManager::class.java).notificationChannels
        assertTrue(channels.toString(), channels.isNotEmpty())
    }
}
