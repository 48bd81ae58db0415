/*
 * Reads one subscription pricing phase from a JSON object into final fields.
 */
package app.billing3;

import org.json.JSONObject;

/** Pricing phase details of subscription billing. */
public final class PricingPhase {
  public final long priceAmountMicros;
  public final String billingPeriod;
  public final String priceCurrencyCode;
  public final String formattedPrice;
  public final int recurrenceMode;
  public final int billingCycleCount;

  public PricingPhase(JSONObject obj) {
    // Missing keys give empty strings from optString and zero from optLong and optInt, so an empty
    // object yields a phase rather than an error.
    billingPeriod = obj.optString("billingPeriod");
    priceCurrencyCode = obj.optString("priceCurrencyCode");
    formattedPrice = obj.optString("formattedPrice");
    priceAmountMicros = obj.optLong("priceAmountMicros");
    recurrenceMode = obj.optInt("recurrenceMode");
    billingCycleCount = obj.optInt("billingCycleCount");
  }
}
