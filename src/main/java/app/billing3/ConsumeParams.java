/*
 * Carries the purchase token for a consume request. Instances come from ConsumeParamsBuilder,
 * whose build rejects a missing token and copies it into a new ConsumeParams.
 */
package app.billing3;

public final class ConsumeParams {
  public String purchaseToken;

  // Not meant to be called.
  private ConsumeParams() {
    throw null;
  }

  public static ConsumeParamsBuilder newBuilder() {
    return new ConsumeParamsBuilder(0);
  }

  public final String getPurchaseToken() {
    return purchaseToken;
  }

  public ConsumeParams(int i) {}

  public static final class ConsumeParamsBuilder {
    public String purchaseToken;

    // Not meant to be called.
    private ConsumeParamsBuilder() {
      throw null;
    }

    public final ConsumeParams build() {
      String token = purchaseToken;
      // Only null is rejected; an empty string passes and is stored as is.
      if (token == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      ConsumeParams params = new ConsumeParams(0);
      params.purchaseToken = token;
      return params;
    }

    /**
     * May be called repeatedly; the last value set before build wins.
     */
    public final void setPurchaseToken(String token) {
      purchaseToken = token;
    }

    public ConsumeParamsBuilder(int i) {}
  }
}
