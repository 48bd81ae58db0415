/*
 * Passes each billing result to the listener's onConsumeResponse, together with the purchase token
 * from the ConsumeParams given at construction.
 */
package app.billing3;

import app.checkout.CheckoutListener;

import com.android.billingclient.api.b_2;

import java.util.function.Consumer;

public final class PurchaseHandler implements Consumer {

  public final CheckoutListener listener;
  public final ConsumeParams source;

  public PurchaseHandler(ConsumeParams source, CheckoutListener listener) {
    this.listener = listener;
    this.source = source;
  }

  @Override
  public final void accept(Object result) {
    b_2 billingResult = (b_2) result;
    // The token is read from source on every call, not captured in the constructor.
    String purchaseToken = source.getPurchaseToken();
    listener.onConsumeResponse(billingResult, purchaseToken);
  }
}
