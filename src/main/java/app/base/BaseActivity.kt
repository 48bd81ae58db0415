package app.base

import android.content.Intent
import app.common.ClickThrottle
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.UiStatePreferences
import logging.Logger
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject

/**
 * Base class for activities that ignores repeated startActivity calls until the activity is
 * resumed or receives a new intent.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject lateinit var settings: AppPreferences

    @Inject lateinit var uiStatePrefs: UiStatePreferences

    /*
    Prevent starting an activity multiple times. Reset in onResume and onNewIntent.
     */
    private var activityStarted = false
    val eventDispatcher = ClickThrottle()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-arms startActivity when this running instance receives a new intent.
        activityStarted = false
    }

    override fun onResume() {
        super.onResume()
        activityStarted = false
    }

    /**
     * Final so subclasses cannot skip the guard. Only the first start goes through until onResume
     * or onNewIntent resets the flag; later calls are logged and dropped.
     */
    final override fun startActivity(intent: Intent) {
        if (!activityStarted) {
            super.startActivity(intent)
            activityStarted = true
        } else {
            Logger.debug("Ignoring startActivity, activity already started")
        }
    }
}
