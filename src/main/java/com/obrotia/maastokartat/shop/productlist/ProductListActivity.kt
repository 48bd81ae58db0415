/*
 * Shows the product list layout with an Up arrow in the action bar and handles that arrow by
 * navigating to the parent activity, while other menu items go to the base class.
 */
package com.obrotia.maastokartat.shop.productlist

import android.os.Bundle
import android.view.MenuItem

import com.obrotia.maastokartat.R

import app.productlist.ui.ProductListInjected as BaseActivity

import dagger.hilt.android.AndroidEntryPoint

import androidx.core.app.NavUtils

@AndroidEntryPoint
class ProductListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list)
        val actionBar = supportActionBar
        // supportActionBar is null when the theme has no action bar, and the safe call then leaves
        // the Up arrow hidden.
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                // Returning true marks the Up press as handled, so the base class never sees it.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
