/*
 * Hosts the main screen: on creation it consumes an optional benchmarking flag, hands the launch
 * intent to the view model's deep-link handling, lays the window out edge to edge, inflates the
 * layout holding the main fragment and starts the activity's flow collector in a lifecycle scope.
 * Later intents go through the same deep-link handling, and each resume reapplies the screen-on
 * and lock-screen settings to the window.
 */
package com.obrotia.maastokartat.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.WindowCompat as EdgeToEdge
import di.AppDependencies
import app.flow2.getOrCreateLifecycleScope
import app.main.ActivityFlowCollector
import app.main.DrawerCloser
import app.main.InjectableActivity
import app.main.MainViewModel
import com.obrotia.maastokartat.R
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MainActivity : InjectableActivity() {

    @Inject
    lateinit var injectedDep: AppDependencies

    private val stateCollector = ActivityFlowCollector(this)
    private val viewModel by viewModels<MainViewModel>()

    lateinit var mainFragment: MainFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras give null rather than true, so this branch runs only when the flag is
        // present and set.
        if (intent.extras?.getBoolean("benchmarking", false) == true) {
            // The extra is removed so the flag is consumed once and does not stay on the intent.
            intent.removeExtra("benchmarking")
            viewModel.enableRecording()
        }

        val intent = this.intent
        if (viewModel.handleDeepLink(this, intent)) {
            // Clearing the data of a handled link and storing the intent back means later reads of
            // the activity's intent no longer carry the link.
            intent.data = null
            setIntent(intent)
        }
        EdgeToEdge.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_main)

        // Assume the fragment has been created at this point.
        mainFragment = supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment

        getOrCreateLifecycleScope().launch {
            stateCollector.run(this@MainActivity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.handleDeepLink(this, intent)
    }

    override fun onResume() {
        super.onResume()

        if (settings.screenAlwaysOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(settings.workOverLockScreen)
        } else {
            @Suppress("DEPRECATION")
            if (settings.workOverLockScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            }
        }
    }

    /** The menu fragment now covers the main screen: the drawer that opened it closes ([DrawerCloser]). */
    suspend fun onMenuFragmentShown() = coroutineScope { DrawerCloser(this@MainActivity)(this) }
}
