package com.obrotia.maastokartat

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start command (not one of the tests): starts the program under Robolectric as Android would, the
 * Application from the manifest and then the activity the intent resolves to (the launcher by default),
 * and prints what the screen shows: the visible texts and the view tree.
 *
 *     mvn -B -q test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false \
 *         [-Dstart.action=android.intent.action.VIEW -Dstart.data=geo:60.17,24.94 [-Dstart.type=MIME]] \
 *         [-Dstart.component=com.obrotia.maastokartat.help.HelpActivity]
 */
@RunWith(RobolectricTestRunner::class)
class StartCommand {

    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        val intent = intentFromProperties(application)
        val resolved = application.packageManager.resolveActivity(intent, 0)
            ?: error("No activity of the manifest handles $intent")
        intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name)

        val activity = AndroidHost.start(intent)

        val root = activity.window.decorView
        val out = StringBuilder()
        out.append("Application: ").append(application.javaClass.name).append('\n')
        out.append("Intent: ").append(intent).append('\n')
        out.append("Activity: ").append(activity.javaClass.name).append(" \"").append(activity.title).append("\"\n")
        out.append("\nVisible texts:\n")
        AndroidHost.visibleTexts(root).forEach { out.append("  ").append(it).append('\n') }
        out.append("\nView tree:\n")
        viewTree(root, "  ", out)
        println(out)
    }

    private fun intentFromProperties(application: Application): Intent {
        val action = System.getProperty("start.action")?.takeIf { it.isNotBlank() }
        val data = System.getProperty("start.data")?.takeIf { it.isNotBlank() }
        val type = System.getProperty("start.type")?.takeIf { it.isNotBlank() }
        val component = System.getProperty("start.component")?.takeIf { it.isNotBlank() }
        return when {
            component != null -> Intent(action ?: Intent.ACTION_MAIN).setClassName(application.packageName, component)
                .also { if (data != null) it.setDataAndType(Uri.parse(data), type) }
            action != null || data != null -> Intent(action ?: Intent.ACTION_VIEW).setPackage(application.packageName)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .also { if (data != null) it.setDataAndType(Uri.parse(data), type) }
            else -> application.packageManager.getLaunchIntentForPackage(application.packageName)
                ?: error("The manifest names no launcher activity")
        }
    }

    private fun viewTree(view: View, indent: String, out: StringBuilder) {
        out.append(indent).append(view.javaClass.name)
        if (view.id != View.NO_ID) {
            val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
            out.append(" #").append(name ?: view.id.toString())
        }
        when (view.visibility) {
            View.GONE -> out.append(" (gone)")
            View.INVISIBLE -> out.append(" (invisible)")
        }
        if (view is TextView && view.text.isNotEmpty()) out.append(" \"").append(view.text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) viewTree(view.getChildAt(i), "$indent  ", out)
    }
}
