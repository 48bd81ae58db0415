package com.obrotia.maastokartat.shop;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.obrotia.maastokartat.R;

/**
 * An activity representing a single product detail screen. This
 * activity is only used narrow width devices. On tablet-size devices,
 * item details are presented side-by-side with a list of items
 * in a {@link ProductListActivity}.
 */
public class ProductDetailActivity extends BillingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // Show the Up button in the action bar.
        androidx.appcompat.app.ActionBar actionBar = n();
        if (actionBar != null) {
            actionBar.d(true);
        }

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // These keys match the ones ProductDetailFragment reads back, so a rename must change
            // both classes.
            arguments.putString(
                    "product_id",
                    getIntent().getStringExtra("product_id"));

            // A missing from_list extra counts as false. The fragment then navigates to the target
            // after a purchase instead of staying on this screen.
            boolean fromList = getIntent().getBooleanExtra("from_list", false);
            arguments.putBoolean("from_list", fromList);
            arguments.putString("target_activity", getIntent().getStringExtra("target_activity"));

            Fragment fragment = new ProductDetailFragment();
            fragment.m(arguments);
            h().a()
                    .a(R.id.product_detail_container, fragment)
                    .a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up only finishes this screen and returns to whatever launched it. Unlike
        // ProductListActivity, it does not go through ActivityNavigator.
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
