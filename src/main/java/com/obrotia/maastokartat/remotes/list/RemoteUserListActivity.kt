package com.obrotia.maastokartat.remotes.list

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.tracking2.LifecycleTracker
import app.tracking2.PairingDependencies
import app.ui3.InjectableActivity
import app.ui3.collectWhileResumed
import com.obrotia.maastokartat.R
import kotlinx.coroutines.launch

/** The contacts of location sharing: hosts [RemoteUserListFragment] and keeps the pairing states fresh while shown. */
class RemoteUserListActivity : InjectableActivity() {

    lateinit var loadRemoteUsersUseCase: PairingDependencies

    lateinit var requestPairingUpdatesUseCase: LifecycleTracker

    /** Whether the server's location sharing version has been checked while this screen is shown. */
    var hasPendingRefresh = false

    val isLocationSharingSupportedUseCase: PairingDependencies
        get() = loadRemoteUsersUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remote_user_list)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requestPairingUpdatesUseCase.observeWhileStarted(lifecycle, true)
        lifecycleScope.launch { collectWhileResumed() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
