package com.obrotia.maastokartat

import android.app.NotificationManager
import app.di.AppComponent
import com.obrotia.maastokartat.persistence.local.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    @Test
    fun `the first start imports the example content once`() {
        val application = RuntimeEnvironment.getApplication() as MyApplication
        val database = (application.generatedComponent() as AppComponent).databaseProvider.get() as AppDatabase
        fun count(table: String) = database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use {
            it.moveToFirst()
            it.getInt(0)
        }
        // the start-up object imports on the app's scope: two groups (the user's and the examples), three places, one track
        assertTrue(AndroidHost.runUntil { count("place") == 3 && count("track") == 1 })
        assertEquals(2, count("item_group"))

        runBlocking { application.dependencies.exampleDataImporter.importExampleDataOnce() }
        assertEquals(listOf(2, 3, 1), listOf(count("item_group"), count("place"), count("track")))
    }
}
