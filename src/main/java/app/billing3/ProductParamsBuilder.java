/*
 * Collects product details and an offer token, then build checks them: details are always
 * required, and a token only when the details carry subscription offers.
 */
package app.billing3;

import android.text.TextUtils;

public class ProductParamsBuilder {
  public ProductInfo productDetails;
  public String offerToken;

  // Not meant to be called.
  private ProductParamsBuilder() {
    throw null;
  }

  public final ProductParams build() {
    ProductInfo productDetails = this.productDetails;
    if (productDetails == null) {
      throw new NullPointerException(
          "ProductDetails is required for constructing ProductDetailsParams.");
    }
    if (productDetails.subscriptionOffers != null && this.offerToken == null) {
      throw new NullPointerException(
          "offerToken is required for constructing ProductDetailsParams for subscriptions.");
    }
    return new ProductParams(this);
  }

  public final void setOfferToken(String s) {
    // TextUtils.isEmpty rejects both null and the empty string.
    if (TextUtils.isEmpty(s)) {
      throw new IllegalArgumentException("offerToken can not be empty");
    }
    this.offerToken = s;
  }

  /**
   * A null argument is stored first, then getOffer throws NullPointerException.
   */
  public final void setProductDetails(ProductInfo details) {
    this.productDetails = details;
    // Copying the offer's token lets build succeed for subscriptions without a separate
    // setOfferToken call; a later setOfferToken call replaces it.
    if (details.getOffer() != null) {
      details.getOffer();
      String offerToken = details.getOffer().offerToken;
      if (offerToken != null) {
        this.offerToken = offerToken;
      }
    }
  }

  public ProductParamsBuilder(int i) {}
}
