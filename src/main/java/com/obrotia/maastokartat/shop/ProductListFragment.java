/*
 * Lists the products the billing service knows about and opens their details. Attaching to a
 * BillingActivity supplies the PurchaseManager. a(View, Bundle) then builds the ProductAdapter
 * over the products list, and b(Bundle) registers for billing callbacks, picks single- or two-pane
 * mode and restores the highlighted row. onBillingInitialized fills the list in PRODUCT_IDS order,
 * and a click either puts a ProductDetailFragment into the side pane or starts
 * ProductDetailActivity. In both cases the detail screen gets from_list set to true, so a purchase
 * there does not navigate away.
 */
package com.obrotia.maastokartat.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.obrotia.maastokartat.R;
import com.obrotia.maastokartat.utils.RecyclerViewWithEmpty;
import com.obrotia.maastokartat.utils.SelectionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment representing a list of Products. This fragment
 * also supports tablet devices by allowing list items to be given an
 * 'activated' state upon selection. This helps indicate which item is
 * currently being viewed in a {@link ProductDetailFragment}.
 * <p/>
 * Activities containing this fragment MUST extend {@link BillingActivity}.
 */
public class ProductListFragment extends Fragment implements BillingProcessor.IBillingHandler,
        SelectionHelper.SelectionListener {

    private BillingActivity activity;
    private ProductAdapter adapter;
    private RecyclerViewWithEmpty recyclerView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private boolean twoPane;
    private PurchaseManager billingManager;
    /**
     * Refilled in place by onBillingInitialized, so the field keeps the same list object that was
     * passed to the ProductAdapter constructor.
     */
    private List<SkuDetails> products = new ArrayList<>();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        emptyView = view.findViewById(R.id.empty);
        progressBar = view.findViewById(R.id.progress_bar);
        // The empty view stays transparent while the progress bar shows, and becomes visible only
        // after the products are loaded.
        emptyView.setAlpha(0);
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // Relies on a(Context) having set billingManager and on a(View, Bundle) having created the
        // adapter.
        billingManager.addHandler(this);

        // determine if this running on large screen
        if (n().findViewById(R.id.item_detail_container) != null) {
            twoPane = true;
        }


        // Rows get a selected state only in two-pane mode, where the highlight marks the product
        // shown in the side pane.
        adapter.setSelectionMode(twoPane ? SelectionHelper.SelectionMode.SINGLE
                : SelectionHelper.SelectionMode.NONE);
        if (savedInstanceState != null) {
            // Restores the position that e(Bundle) stored under "activated_pos".
            adapter.setItemActivated(savedInstanceState.getInt("activated_pos"), true);
        }

        // billing initialization may be completed before ui created
        if (billingManager.isInitialized()) {
            onBillingInitialized();
        }
    }

    @Override
    public void b0() {
        super.b0();
        billingManager.removeHandler(this);
    }

    @Override
    public void d0() {
        super.d0();
        if (adapter != null) adapter.d();
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // Saves both the adapter state and the highlighted position, which b(Bundle) and a(View,
        // Bundle) read back.
        adapter.saveState(outState);
        outState.putInt("activated_pos", adapter.getActivatedPosition());
    }

    @Override
    public void onBillingInitialized() {
        // Rebuilt from scratch on each call, keeping PRODUCT_IDS order and skipping ids without
        // SKU details; for example, if one of four ids has none, three rows appear.
        products.clear();
        for (String productId: PurchaseManager.PRODUCT_IDS) {
            SkuDetails sku = billingManager.getSkuDetails(productId);
            if (sku != null) products.add(sku);
        }

        progressBar.setVisibility(View.GONE);
        emptyView.setAlpha(1);
        adapter.d();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Only redraws the rows; a purchase does not change which products are listed.
        adapter.d();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // recycler view
        recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setEmptyView(emptyView);

        // disable change animations
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // get events
        adapter = new ProductAdapter(getContext(), products, billingManager);
        adapter.setSelectionListener(this);
        adapter.restoreState(savedInstanceState);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClicked(int position) {
        String productId = adapter.getItem(position).productId;
        if (twoPane) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            adapter.setItemActivated(position, true);
            showDetail(productId);
        } else {
            // Single-pane mode passes no target_activity, so after a purchase
            // ProductDetailFragment keeps the detail screen open.
            Intent detailIntent = new Intent(n(), ProductDetailActivity.class);
            detailIntent.putExtra("product_id", productId);
            detailIntent.putExtra("from_list", true);
            a(detailIntent);
        }
    }

    @Override
    public boolean onItemLongClicked(int position) {
        return false;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        try {
            activity = (BillingActivity) context;
            billingManager = activity.getBillingManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BillingProcessorActivity");
        }
    }

    private void showDetail(String productId) {
        // Does nothing outside two-pane mode, where item_detail_container is absent.
        if (twoPane) {
            Bundle arguments = new Bundle();
            arguments.putString("product_id", productId);
            arguments.putBoolean("from_list", true);

            Fragment fragment = new ProductDetailFragment();
            fragment.m(arguments);
            y().a()
                    .b(R.id.item_detail_container, fragment)
                    .a();
        }
    }
}
