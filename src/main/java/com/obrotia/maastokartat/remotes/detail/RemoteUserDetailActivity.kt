/*
 * Hosts a RemoteUserDetailFragment for one remote user id. Callers build the launch intent with
 * createIntent, and onCreate reads the id back with the same key and copies it into the fragment's
 * arguments. The fragment is added only on first creation, because the fragment manager restores
 * it after recreation. Each onCreate also passes the activity lifecycle to observeWhileStarted on
 * the injected LifecycleTracker.
 */
package com.obrotia.maastokartat.remotes.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.tracking2.LifecycleTracker
import com.obrotia.maastokartat.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Activity showing details of a remote user.
 */
@AndroidEntryPoint
class RemoteUserDetailActivity : remoteuser.ui.HiltBaseActivity() {
    
    @Inject lateinit var requestPairingUpdatesUseCase: LifecycleTracker

    companion object {
        /**
         * Used as both the intent extra key and the fragment argument key, so the two stay in
         * step.
         */
        private const val EXTRA_REMOTE_USER_ID = "remote_user_id"
        
        fun createIntent(context: Context, remoteUserId: Long): Intent {
            return Intent(context, RemoteUserDetailActivity::class.java).apply {
                putExtra(EXTRA_REMOTE_USER_ID, remoteUserId)
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remote_user_detail)
        
        // Enable up navigation
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        
        // A non-null state means the fragment manager will restore the fragment, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            // Falls back to 0 when the extra is missing.
            val remoteUserId = intent.getLongExtra(EXTRA_REMOTE_USER_ID, 0)
            val fragment = RemoteUserDetailFragment().apply {
                arguments = bundleOf(EXTRA_REMOTE_USER_ID to remoteUserId)
            }
            
            supportFragmentManager.commit {
                // Lets the fragment manager optimise the transaction, as the AndroidX docs
                // recommend for commits.
                setReorderingAllowed(true)
                add(R.id.tracking_detail_container, fragment)
            }
        }

        // Runs on every onCreate, including after recreation, unlike the fragment add above.
        requestPairingUpdatesUseCase.observeWhileStarted(lifecycle, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
