/*
 * Builds logging payloads from a billing result plus a code and a type, and shortens exceptions
 * into short log strings. The two payload methods put billingResult.a, billingResult.b and the
 * code into a Y2_2 details builder. They attach that builder to an S2_2 event builder with the
 * type and build it. Every method here catches failures, logs them under TAG and returns null, so
 * callers must handle null. The static block runs before any of these methods.
 */
package app.billing3;

import app.util.Strings;

import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.J0_2;
import com.google.android.gms.internal.play_billing.R2_2;
import com.google.android.gms.internal.play_billing.S2_2;
import com.google.android.gms.internal.play_billing.T1_2;
import com.google.android.gms.internal.play_billing.V2_2;
import com.google.android.gms.internal.play_billing.W2_2;
import com.google.android.gms.internal.play_billing.Y2_2;

/** Contains utility methods for Google Play Billing Library internal logging related tasks. */
public abstract class BillingLogUtil {

  // Forces BroadcastActions to initialize.
  static {
    // Reading this field, which is not a compile-time constant, initializes the BroadcastActions
    // interface, and that also runs its register() call.
    int level = BroadcastActions.defaultLevel;
  }

  /** Tag used for internal logging. */
  private static final String TAG = "BillingLogger";

  /** Creates a log payload for the specified parameters. */
  public static S2_2 createLogPayload(
          int code, int type, b_2 billingResult) {
    // Any exception while building is logged and turns into a null return instead of propagating.
    try {
      R2_2 event = S2_2.v();

      W2_2 details = Y2_2.v();
      details.i(billingResult.a);
      details.h(billingResult.b);
      details.j(code);
      event.g(details);
      event.h(type);

      return (S2_2) event.d();
    } catch (Exception exception) {
      J0_2.h(TAG, "Unable to create logging payload", exception);
      return null;
    }
  }

  /**
   * Does the same as createLogPayload, but adds the message only when it is non-null. It catches
   * Throwable, so errors also become a logged null.
   */
  public static S2_2 createLogPayloadWithMessage(
          int code, int type, b_2 billingResult, String message) {
    try {
      W2_2 details = Y2_2.v();

      details.i(billingResult.a);
      details.h(billingResult.b);
      details.j(code);

      if (message != null) {
        details.g(message);
      }

      R2_2 event = S2_2.v();
      event.g(details);
      event.h(type);

      return (S2_2) event.d();
    } catch (Throwable exception) {
      J0_2.h(TAG, "Unable to create logging payload", exception);
      return null;
    }
  }

  /**
   * Builds a different payload type that holds only the response code, and returns null after
   * logging if that fails.
   */
  public static V2_2 createErrorPayload(int responseCode) {
    try {
      T1_2 event = V2_2.t();
      event.f();
      V2_2.s((V2_2) event.t, responseCode);
      return (V2_2) event.d();
    } catch (Exception exception) {
      J0_2.h(TAG, "Unable to create logging payload", exception);
      return null;
    }
  }

  /** Maps a given exception into a string of at most 40 characters suitable for logging. */
  public static String describeException(Exception exception) {
    if (exception == null) return null;
    try {
      String errorMessage = Strings.nullToEmpty(exception.getMessage());
      String result = exception.getClass().getSimpleName() + ":" + errorMessage;
      // Example: an IllegalStateException with the message "socket closed" gives
      // "IllegalStateException:socket closed", which is 35 characters and stays unchanged. A null
      // message leaves the result ending in ":".
      int clientLogLimit = 40;
      if (result.length() > clientLogLimit) {
        result = result.substring(/* beginIndex= */ 0, clientLogLimit);
      }
      return result;
    } catch (Throwable error) {
      J0_2.h(TAG, "Unable to get truncated exception info", error);
      return null;
    }
  }
}
