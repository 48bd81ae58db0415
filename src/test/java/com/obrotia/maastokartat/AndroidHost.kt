package com.obrotia.maastokartat

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import services.ProxyConfig

/**
 * What Android does for the app and Robolectric leaves to its caller: binding one of the app's bound
 * services (services.ProxyConfig) creates the service and hands its binder to the connection.
 */
object AndroidHost {

    private var servicesBoundFor: Application? = null

    fun bindServices(application: Application) {
        servicesBoundFor = application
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

    /** Starts the activity [intent] names (binding the app's services first), as Android would, and lets the main looper run. */
    fun start(intent: Intent): Activity {
        val application = RuntimeEnvironment.getApplication()
        if (servicesBoundFor !== application) bindServices(application)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Runs the main looper's tasks one at a time (so an endless animation can't keep it busy), waiting for
     * background work when it is idle, until [done] holds or [timeoutMillis] of real time pass.
     */
    /** Idles the main looper until [condition] holds, up to 200 rounds 20 ms apart; false if it never does. */
    fun idleUntil(condition: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    fun runUntil(timeoutMillis: Long = 5000, done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        return true
    }

    /** The texts and content descriptions (in brackets) the screen shows under [view], views and Compose alike. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val texts = ArrayList<String>()
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewRootForTest) semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode, texts)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts.addAll(visibleTexts(view.getChildAt(i)))
        return texts
    }

    private fun semanticsTexts(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts.add("[$it]") }
        node.children.forEach { semanticsTexts(it, texts) }
    }
}
