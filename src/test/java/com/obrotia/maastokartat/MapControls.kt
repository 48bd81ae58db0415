package com.obrotia.maastokartat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen's map controls, as the user taps them: starts the launcher and taps the control whose content says [description]; gives the intent the tap started. */
object MapControls {
    fun tapOnMainScreen(description: String): Intent {
        val application = RuntimeEnvironment.getApplication()
        val main = AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        click(main, description)
        return shadowOf(main).nextStartedActivity ?: throw AssertionError("\"$description\" started no screen")
    }

    /** Taps the control of [activity] whose content says [description], as the user would. */
    fun click(activity: Activity, description: String) {
        val node = control(activity, description) ?: throw AssertionError("no control \"$description\" on the screen")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The clickable Compose node of [activity] whose content says [description], if it is shown. */
    fun control(activity: Activity, description: String): SemanticsNode? =
        composeRoots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, description) }

    /** The clickable Compose node of [activity] whose shown text holds [text], if it is shown. */
    fun textControl(activity: Activity, text: String): SemanticsNode? =
        composeRoots(activity.window.decorView).firstNotNullOfOrNull { findText(it.semanticsOwner.unmergedRootSemanticsNode, text) }

    private fun findText(node: SemanticsNode, text: String, clickable: SemanticsNode? = null): SemanticsNode? {
        val target = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true && target != null) return target
        return node.children.firstNotNullOfOrNull { findText(it, text, target) }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) } else emptyList())

    /** The clickable node holding (or being) the content described as [description]. */
    private fun find(node: SemanticsNode, description: String, clickable: SemanticsNode? = null): SemanticsNode? {
        val target = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
        if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true && target != null) return target
        return node.children.firstNotNullOfOrNull { find(it, description, target) }
    }
}
