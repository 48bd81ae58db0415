package app.base

import android.content.Intent
import androidx.fragment.app.Fragment
import app.common.ClickThrottle
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.UiStatePreferences
import javax.inject.Inject
import logging.Logger

/**
 * Base class for the fragments.
 * Holds the injected preferences and offers [startActivityOnce], which ignores repeated
 * activity starts until the fragment is started again.
 */
abstract class BaseFragment : Fragment() {

    @Inject lateinit var settings: AppPreferences

    @Inject lateinit var uiStatePrefs: UiStatePreferences

    private var fragmentStarted = false
    val eventDispatcher = ClickThrottle()

    override fun onStart() {
        super.onStart()
        // Reset on every onStart, so coming back from the started activity allows exactly one more
        // start.
        fragmentStarted = false
    }

    /**
     * Starts the activity unless one was already started since the fragment was last started.
     * Further calls are ignored and logged.
     *
     * @param intent the intent of the activity to start.
     */
    fun startActivityOnce(intent: Intent) {
        if (!fragmentStarted) {
            // Only startActivityOnce sets the flag. Plain startActivity calls on the fragment are
            // not guarded and never block later calls.
            startActivity(intent, null)
            fragmentStarted = true
        } else {
            Logger.debug(javaClass.simpleName + " - Ignoring startActivity, activity already started")
        }
    }
}
