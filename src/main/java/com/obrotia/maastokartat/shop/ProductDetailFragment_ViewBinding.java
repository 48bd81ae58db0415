/*
 * ButterKnife binding for ProductDetailFragment. The constructor looks up each of the ten views by
 * id in the given root view and stores it in the fragment's matching field, and unbind clears
 * those fields again. The "field '...'" strings label the error raised when a required view is
 * missing or has the wrong type.
 */
package com.obrotia.maastokartat.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrotia.maastokartat.R;

public class ProductDetailFragment_ViewBinding implements Unbinder {
  private ProductDetailFragment fragment;

  public ProductDetailFragment_ViewBinding(ProductDetailFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mBuy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'mBuy'", Button.class);
    fragment.mEditSubscription = Utils.findRequiredViewAsType(source, R.id.edit_subscription, "field 'mEditSubscription'", Button.class);
    fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    fragment.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStatusText'", TextView.class);
    fragment.mStatusText2 = Utils.findRequiredViewAsType(source, R.id.status_text_2, "field 'mStatusText2'", TextView.class);
    fragment.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    fragment.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // These two are used only as plain Views, so no specific type is checked.
    fragment.mBottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    fragment.mForwardButton = Utils.findRequiredView(source, R.id.forward_button, "field 'mForwardButton'");
  }

  @Override
  public void unbind() {
    ProductDetailFragment target = this.fragment;
    // Unbinding works once: the stored fragment is nulled first, so a second call throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mBuy = null;
    target.mEditSubscription = null;
    target.mProgressBar = null;
    target.mStatusText = null;
    target.mStatusText2 = null;
    target.mIcon = null;
    target.mDescription = null;
    target.mTitle = null;
    target.mBottomContainer = null;
    target.mForwardButton = null;
  }
}
