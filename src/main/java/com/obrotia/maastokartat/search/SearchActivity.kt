/*
 * Search screen that sets its layout on top of the inherited base activity and makes the toolbar's
 * up arrow act like Back.
 */
package com.obrotia.maastokartat.search

import android.os.Bundle
import android.view.MenuItem
import com.obrotia.maastokartat.R
import searchui.SearchInjected as BaseActivity

class SearchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up goes through the back dispatcher, so any registered back callbacks run as they
            // would for the Back key.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
