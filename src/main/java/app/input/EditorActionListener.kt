package app.input

import android.view.KeyEvent
import android.widget.TextView
import app.heartrate.HeartRateSettingsFragment

/** Editor action of a settings field; [kind] 1: the maximum heart rate of [HeartRateSettingsFragment]. */
class EditorActionListener(private val owner: Any, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val fragment = owner as HeartRateSettingsFragment
        val value = view.text.toString().toIntOrNull() ?: return false
        fragment.settings.maximumHeartRate = value
        fragment.bindZones()
        return false
    }
}
