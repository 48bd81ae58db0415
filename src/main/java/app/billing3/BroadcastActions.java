/*
 * When this interface initializes, it sends three broadcast action strings, each paired with a
 * c3_2 value, to q0_2.d. Reading defaultLevel from another class is what starts that
 * initialization.
 */
package app.billing3;

import com.google.android.gms.internal.play_billing.c3_2;
import com.google.android.gms.internal.play_billing.q0_2;

public interface BroadcastActions {

  static int loadDefaultLevel(){
    return 0;
  }

  /**
   * Always 0. BillingLogUtil reads it only to start the initialization.
   */
  static int defaultLevel = loadDefaultLevel();

  // Builds the mapping of broadcast action strings to their action types.
  static boolean register() {
    q0_2.d(3, new Object[]{
            "com.android.vending.billing.PURCHASES_UPDATED", c3_2.PURCHASES_UPDATED_ACTION,
            "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", c3_2.LOCAL_PURCHASES_UPDATED_ACTION,
            "com.android.vending.billing.ALTERNATIVE_BILLING", c3_2.ALTERNATIVE_BILLING_ACTION}, null);
    return true;
  }

  /**
   * Runs register() once, during interface initialization. The stored value is always true.
   */
  static boolean registered = register();
}
