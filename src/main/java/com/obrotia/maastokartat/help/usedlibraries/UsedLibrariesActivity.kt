/*
 * Hosts the used-libraries screen in the activity_empty_container layout and turns the action
 * bar's up arrow into a back press.
 */
package com.obrotia.maastokartat.help.usedlibraries

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.obrotia.maastokartat.R

/**
 * Separate class to show the used libraries.
 */
class UsedLibrariesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty_container)
        // Shows the up arrow only when the theme supplies an action bar; otherwise this does
        // nothing.
        supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Closes the screen the same way as the system back button.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
