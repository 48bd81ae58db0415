package com.obrotia.maastokartat.shop;

import android.os.Bundle;
import android.view.MenuItem;

import com.obrotia.maastokartat.R;
import com.obrotia.maastokartat.utils.ActivityNavigator;

/**
 * An activity representing a list of Products. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a {@link ProductDetailActivity} representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 */
public class ProductListActivity extends BillingActivity {

    /**
     * Extends BillingActivity because the list and detail fragments cast their context to it and
     * throw ClassCastException otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        // Show the Up button in the action bar.
        androidx.appcompat.app.ActionBar actionBar = n();
        if (actionBar != null) {
            actionBar.d(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes through ActivityNavigator.navigateUp rather than finish(), unlike
        // ProductDetailActivity.
        if (id == android.R.id.home) {
            ActivityNavigator.navigateUp(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
