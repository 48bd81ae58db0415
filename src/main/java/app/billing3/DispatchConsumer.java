/*
 * Routes a billing result to one of two listener types, chosen by an integer kind.
 */
package app.billing3;

import app.checkout.CheckoutListener;
import app.purchases.PurchasesListener;

import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.function.Consumer;

// Forwards a billing result to the target selected by kind.
public final class DispatchConsumer implements Consumer {

  /**
   * 0 sends the result to a PurchasesListener, and any other value sends it to a CheckoutListener.
   * The target must match the kind, or accept throws ClassCastException.
   */
  public final int kind;
  public final Object target;

  public DispatchConsumer(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object result) {
    switch (kind) {
      case 0: {
        b_2 billingResult = (b_2) result;
        // The purchases listener always receives a new, empty list along with the result.
        ArrayList unconsumedPurchases = new ArrayList<>();
        ((PurchasesListener) target).onPurchases(billingResult, unconsumedPurchases);
        break;
      }
      default: {
        ((CheckoutListener) target).onResult((b_2) result);
        break;
      }
    }
  }
}
