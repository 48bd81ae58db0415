package com.obrotia.maastokartat.dorvarel.detail

import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.obrotia.maastokartat.R

class QuameRixDetailActivity : app.dorvarel.detail.BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the content view to the layout file
        setContentView(R.layout.activity_saved_area_detail)

        // Set up the action bar with an up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only on first creation. After a configuration change the fragment manager restores the
        // existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Extract area ID from intent, default to 0 if not present
            val quameRixId = intent.getLongExtra("saved_area_id", 0L)

            // Add the QuameRixDetailFragment to the activity's layout
            supportFragmentManager.commit {
                val fragment = QuameRixDetailFragment().apply {
                    // Pass the saved area ID to the fragment as an argument
                    arguments = bundleOf("saved_area_id" to quameRixId)
                }
                // Add the fragment to the container
                add(R.id.container, fragment)
                // Allow the transaction to be reordered
                setReorderingAllowed(true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.getItemId()) {
            // Up is sent through the back dispatcher, so it behaves exactly like Back. Returning
            // true stops further handling.
            android.R.id.home -> {
                // Handle the up button action
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    companion object
}
