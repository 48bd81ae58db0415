package com.obrotia.maastokartat

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import services.ProxyConfig

/**
 * What Android does for the app and Robolectric leaves to its caller: binding one of the app's bound
 * services (services.ProxyConfig) creates the service and hands its binder to the connection.
 */
object AndroidHost {

    fun bindServices(application: Application) {
        val services = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_SERVICES).services.orEmpty()
            .filter { ProxyConfig::class.java.isAssignableFrom(Class.forName(it.name)) }
            .map { info ->
                val component = ComponentName(application.packageName, info.name)
                val intent = Intent().setComponent(component)
                @Suppress("UNCHECKED_CAST")
                val controller = Robolectric.buildService(Class.forName(info.name) as Class<out ProxyConfig>, intent)
                shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, component, controller.get().LocalBinder())
                controller
            }
        services.forEach { it.create().bind() }
    }
}
