/*
 * Shows one shop product and drives its purchase UI from billing callbacks. The arguments give the
 * product id, whether the screen was opened from the product list, and an optional navigation
 * target; the id picks the icon, the texts and any section to forward to. The host must be a
 * BillingActivity, whose PurchaseManager is fetched in b(Bundle), where this fragment is also
 * registered as a handler. From then on, onBillingInitialized and onProductPurchased switch the
 * views between a priced buy button, an owned or active-subscription status, and a not-available
 * message. After a purchase that did not start from the list, the fragment navigates to the target
 * it was given.
 */
package com.obrotia.maastokartat.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.obrotia.maastokartat.MainActivity;
import com.obrotia.maastokartat.R;
import com.obrotia.maastokartat.base.BaseFragment;
import com.obrotia.maastokartat.base.di.ActivityComponent;
import com.obrotia.maastokartat.itemlist.MapItemListActivity;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.remotes.RemoteUserListActivity;
import com.obrotia.maastokartat.dorvarel.QuameRixListActivity;
import com.obrotia.maastokartat.utils.AnalyticsTracker;
import com.obrotia.maastokartat.utils.Formatter;

import javax.inject.Inject;

/**
 * A fragment representing a single product detail screen.
 * This fragment is either contained in a {@link ProductListActivity}
 * in two-pane mode (on tablets) or a {@link ProductDetailActivity}
 * on handsets.
 */
public class ProductDetailFragment extends BaseFragment implements BillingProcessor.IBillingHandler {
    /**
     * Set from the attaching context in a(Context); used as the purchase host and as the source of
     * billingManager.
     */
    private BillingActivity billingActivity;
    /**
     * Null until b(Bundle) runs; b0, e0 and the billing callbacks dereference it, so they rely on
     * b(Bundle) having run first.
     */
    private PurchaseManager billingManager;

    /**
     * The product id that this fragment represents.
     */
    private String productId;

    @Inject
    AppPreferences preferences;

    /**
     * True when opened from the product list; a purchase then only updates the status in place and
     * does not call navigateToTarget.
     */
    private boolean fromList;

    @BindView(R.id.buy)
    Button mBuy;

    @BindView(R.id.edit_subscription)
    Button mEditSubscription;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.status_text)
    TextView mStatusText;

    @BindView(R.id.status_text_2)
    TextView mStatusText2;

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.bottom_container)
    View mBottomContainer;

    @BindView(R.id.forward_button)
    View mForwardButton;

    /**
     * handler and progressRunnable are created only in e0, and only when billing is not yet
     * initialized.
     */
    private Handler handler;
    private Runnable progressRunnable;
    /**
     * Either "previous", which finishes the host after a purchase, or another non-empty value
     * forwarded to MainActivity, or null or empty for no navigation.
     */
    private String targetActivity;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ProductDetailFragment() {
    }

    @Override
    public void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // Each key is read only when present, so missing arguments leave the fields at null or
        // false.
        if (s().containsKey("product_id")) {
            productId = s().getString("product_id");
        }

        if (s().containsKey("from_list")) {
            fromList = s().getBoolean("from_list");
        }

        if (s().containsKey("target_activity")) {
            targetActivity = s().getString("target_activity");
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ButterKnife.bind(this, rootView);

        // Lets links inside the HTML product descriptions be tapped.
        mDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // Only these four ids set an icon and texts; any other id keeps the layout defaults.
        // "overlays" has no case in resolveTargetClassName, so it never gets a forward button.
        switch (productId) {
            case "offline_maps":
                mIcon.setImageResource(R.drawable.product_offline_maps);
                mDescription.setText(Html.fromHtml(c(R.string.product_description_offline_maps)));
                mTitle.setText(c(R.string.product_title_offline_maps));
                break;
            case "tracks":
                mIcon.setImageResource(R.drawable.product_tracks);
                mDescription.setText(Html.fromHtml(c(R.string.product_description_tracks)));
                mTitle.setText(c(R.string.product_title_tracks));
                break;
            case "remote_users":
                mIcon.setImageResource(R.drawable.product_remote_users);
                mDescription.setText(Html.fromHtml(c(R.string.product_description_remote_users)));
                mTitle.setText(c(R.string.product_title_remote_users));
                break;
            case "overlays":
                mIcon.setImageResource(R.drawable.product_overlays);
                mDescription.setText(Html.fromHtml(c(R.string.product_description_overlays)));
                mTitle.setText(c(R.string.product_title_overlays));
                break;
        }

        mBuy.setOnClickListener(v -> {
            AnalyticsTracker.trackBuyClick(productId);
            billingManager.purchase(billingActivity, productId);
        });
        mEditSubscription.setOnClickListener(v -> {
            billingActivity.prepareForExternalActivity();
            // The URL comes from a format string filled with the product id and this app's package
            // name; prepareForExternalActivity is called before the viewing intent is started.
            Uri address = Uri.parse(a(R.string.edit_subscription_url_format, productId, n().getPackageName()));
            a(new Intent(Intent.ACTION_VIEW, address));
            AnalyticsTracker.trackEditSubscriptionClick(productId);
        });

        // Only the standalone detail screen gets the product title in its action bar; in two-pane
        // mode the fragment sits in a different host and that title is left alone.
        if (n() instanceof ProductDetailActivity) {
            if (((ProductDetailActivity) n()).n() != null) {
                ((ProductDetailActivity) n()).n().a(mTitle.getText().toString());
            }
        }

        return rootView;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // Must be assigned before onBillingInitialized or onProductPurchased can run, since both
        // use it.
        billingManager = billingActivity.getBillingManager();
        billingManager.addHandler(this);

        // billing initialization may be completed before ui created
        if (billingManager.isInitialized()) {
            // By this point the views are bound, and onBillingInitialized writes to them directly.
            onBillingInitialized();
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);

        // A host that is not a BillingActivity fails at attach time with a message naming the
        // context, not later when billingActivity is first used.
        try {
            billingActivity = (BillingActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BillingProcessorActivity");
        }
    }

    @Override
    public void b0() {
        super.b0();
        // Pairs with the addHandler call in b(Bundle).
        billingManager.removeHandler(this);
        if (mProgressBar != null) {
            mProgressBar.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void e0() {
        super.e0();
        // The spinner is delayed, so if billing becomes ready within 500 ms it never appears. The
        // runnable re-checks P() and readiness when it fires, because either can change during the
        // delay.
        if (!billingManager.isInitialized()) {
            handler = new Handler();
            progressRunnable = () -> {
                if (P() && !billingManager.isInitialized()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            };
            handler.postDelayed(progressRunnable, 500);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Purchases of other products are ignored. Example: with productId "tracks" and fromList
        // false, buying "tracks" shows its owned status and then calls navigateToTarget.
        if (productId.equals(this.productId)) {
            showPurchaseStatus(billingManager.getSkuDetails(this.productId), details);
            if (!fromList) {
                navigateToTarget();
            }
        }
    }

    @Override
    public void onBillingInitialized() {
        // There are three outcomes: an owned product shows its status, a known SKU shows a priced
        // buy button, and an unknown SKU shows a grey not-available message.
        if (billingManager.isPurchased(productId)) {
            showPurchaseStatus(billingManager.getSkuDetails(productId), billingManager.getTransactionDetails(productId));
        } else {
            mEditSubscription.setVisibility(View.GONE);
            mStatusText2.setVisibility(View.GONE);
            SkuDetails details = billingManager.getSkuDetails(productId);
            if (details != null) {
                // For subscriptions, the price and the formatted billing period are combined
                // through subscription_price_format; one-time products use the plain price text.
                String priceText = details.isSubscription ? a(R.string.subscription_price_format,
                        details.priceText, Formatter.formatPeriod(details.subscriptionPeriod)) : details.priceText;
                mBuy.setText(a(R.string.buy_button_format, priceText));
                mBuy.setVisibility(View.VISIBLE);
                mStatusText.setVisibility(View.GONE);
            } else {
                mStatusText.setText(c(R.string.shop_not_available));
                mStatusText.setTextColor(androidx.core.content.ContextCompat.a(getContext(), R.color.gray));
                mStatusText.setVisibility(View.VISIBLE);
                mBuy.setVisibility(View.GONE);
            }
        }

        // INVISIBLE rather than GONE keeps the bar's layout space, so the other views do not
        // shift.
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only stops the spinner; the buy and status views keep whatever state they already had.
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the buy button and shows either "owned" or an active subscription. When details is
     * null, the ending notice stays hidden, just as it does for an auto-renewing subscription.
     */
    private void showPurchaseStatus(SkuDetails sku, TransactionDetails details) {
        mBuy.setVisibility(View.GONE);
        if (sku.isSubscription) {
            mStatusText.setText(c(R.string.subscription_active));
            mEditSubscription.setVisibility(View.VISIBLE);
            if (details != null && !details.purchaseInfo.parseResponseData().autoRenewing) {
                mStatusText2.setText(c(R.string.subscription_ends));
                mStatusText2.setVisibility(View.VISIBLE);
            } else {
                mStatusText2.setVisibility(View.GONE);
            }
        } else {
            mStatusText.setText(c(R.string.owned));
            mEditSubscription.setVisibility(View.GONE);
            mStatusText2.setVisibility(View.GONE);
        }
        mStatusText.setVisibility(View.VISIBLE);

        // The forward button appears only for products that map to a section; tapping anywhere on
        // the bottom container opens that section.
        if (resolveTargetClassName() != null) {
            mForwardButton.setVisibility(View.VISIBLE);
            mBottomContainer.setOnClickListener(v -> launchSectionActivity());
        } else {
            mForwardButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether navigation was started. "previous" finishes the host; any other non-empty
     * value starts MainActivity with CLEAR_TOP and passes the value on as target_activity.
     */
    private boolean navigateToTarget() {
        if ("previous".equals(targetActivity)) {
            if (n() != null) n().finish();
            return true;
        } else if (!TextUtils.isEmpty(targetActivity)) {
            Intent intent = new Intent(n(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("target_activity", targetActivity);
            a(intent);
            return true;
        }
        return false;
    }

    /**
     * Unlike navigateToTarget, the extra sent here is the resolved class name of the product's
     * section, not the target_activity argument.
     */
    private boolean launchSectionActivity() {
        String targetActivity = resolveTargetClassName();
        if (targetActivity != null) {
            Intent intent = new Intent(n(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("target_activity", targetActivity);
            a(intent);
            return true;
        }
        return false;
    }

    /**
     * Maps a product id to the class name of its section, or to null. It has a side effect: for
     * "tracks", every call, including the one from showPurchaseStatus, sets the selected item list
     * tab to 1.
     */
    private String resolveTargetClassName() {
        String name = null;
        switch (productId) {
            case "offline_maps":
                name = QuameRixListActivity.class.getName();
                break;
            case "tracks":
                preferences.setSelectedItemListTab(1);
                name = MapItemListActivity.class.getName();
                break;
            case "remote_users":
                name = RemoteUserListActivity.class.getName();
                break;
        }
        return name;
    }

}
