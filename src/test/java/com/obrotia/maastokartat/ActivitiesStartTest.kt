package com.obrotia.maastokartat

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import app.di.AppComponent
import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Inject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivitiesStartTest {

    /** The values of the activity's @Inject fields, by field name (those left unset included, as null). */
    private fun injectedFields(activity: Activity): Map<String, Any?> {
        val fields = LinkedHashMap<String, Any?>()
        var type: Class<*>? = activity.javaClass
        while (type != null && type != Activity::class.java) {
            for (field in type.declaredFields) {
                if (field.isAnnotationPresent(Inject::class.java)) {
                    field.isAccessible = true
                    fields[type.simpleName + "." + field.name] = field.get(activity)
                }
            }
            type = type.superclass
        }
        return fields
    }

    // Screens whose fragment is still out of the build or not injected (README, "What does not start yet")
    private val leftOut = setOf(
        "com.obrotia.maastokartat.location.LocationDetailsActivity",
    )

    @Test
    fun `every activity of the manifest starts with its injected fields, the graph's singletons shared`() {
        val application = RuntimeEnvironment.getApplication() as MyApplication
        val activities = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty()
        val appPreferences = (application.generatedComponent() as AppComponent).appPreferencesProvider.get()
        val faults = ArrayList<String>()
        var sharedPreferences = 0
        for (info in activities.filter { it.name !in leftOut }) {
            val result = runCatching { AndroidHost.start(Intent().setClassName(application, info.name)) }
            val activity = result.getOrElse { faults.add(info.name + ": " + it); continue }
            val fields = injectedFields(activity)
            fields.filterValues { it == null }.keys.forEach { faults.add(info.name + ": " + it + " not injected") }
            fields.values.filterIsInstance<AppPreferences>().forEach { assertSame(appPreferences, it); sharedPreferences++ }
        }
        assertEquals(faults.joinToString("\n"), 0, faults.size)
        assertTrue(sharedPreferences >= 2)
    }
}
