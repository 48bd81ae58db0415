/*
 * Copies a builder's product details and offer token at construction, so later builder changes do
 * not reach it; the builder's build is the checked path.
 */
package app.billing3;

public final class ProductParams {
  public final ProductInfo productDetails;
  public final String offerToken;

  public ProductParams(ProductParamsBuilder bld) {
    this.productDetails = bld.productDetails;
    this.offerToken = bld.offerToken;
  }

  public static ProductParamsBuilder newBuilder() {
    return new ProductParamsBuilder(0);
  }

  public final ProductInfo getProductDetails() {
    return productDetails;
  }

  public final String getOfferToken() {
    return offerToken;
  }
}
