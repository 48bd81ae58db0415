/*
 * One class serves several unrelated roles, and the constructor used decides how the shared
 * instance and field slots are read. These roles are: a response code with a Date, a billing
 * override request sent over a binder, a bottom-sheet command, a parser for a flagged byte
 * payload, and an AnimationResult formatter. Only toString checks kind. The other methods cast
 * instance directly, so the caller must use the matching constructor.
 */
package app.billing3;

import android.os.Parcel;
import android.view.View;

import app.anim.AnimationState;
import app.parse.ByteReader;
import app.view.ViewCommand;

import com.google.android.gms.internal.play_billing.G3;
import com.google.android.gms.internal.play_billing.H3_2;
import com.google.android.gms.internal.play_billing.I3_2;
import com.google.android.gms.internal.play_billing.J0_2;
import com.google.android.gms.internal.play_billing.J3_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;

public final class HeartRateParser implements ViewCommand {

  /**
   * Each constructor sets it (3, 2, the given arg2, or 5), but only toString reads it, and 4
   * selects the AnimationResult text.
   */
  public final int kind;
  public Object instance;
  /**
   * Its meaning depends on the constructor: a response code, the operation number for
   * requestOverride, the argument to J in perform, or the parsed value.
   */
  public int field;

  public HeartRateParser(){
     this.kind=3;
  }

  public HeartRateParser(int responseCode, Date purchaseTime) {
    this.kind=2;
    this.field = responseCode;
    this.instance = purchaseTime;
  }

  /**
   * getStatus and getCode both return this same field.
   */
  public int getStatus() {
    return field;
  }

  public Date getDate() {
    return (Date) instance;
  }

  public int getCode() {
    return field;
  }

  /**
   * The argument order does not match the field order: arg1 becomes field and arg2 becomes kind.
   */
  public HeartRateParser(int arg1, int arg2, Object arg3) {
    this.kind=arg2;
    this.instance = arg3;
    this.field = arg1;
  }

  /**
   * Expects instance to be a BillingClientCore and field to be an operation number. It maps the
   * number to a name, then sends the package name, that name and the callback stub in one binder
   * transaction.
   */
  public void requestOverride(H3_2 callback) {
    BillingClientCore api = (BillingClientCore) instance;
    int operation = field;
    try {
       if (api.service == null) throw null;
      com.google.android.gms.internal.play_billing.k_2 service = api.service;
      String pkg = api.context.getPackageName();
      String op;
      // Example: 7 gives "QUERY_PRODUCT_DETAILS_ASYNC", while any unlisted number, such as 0 or 1,
      // falls through to "QUERY_SKU_DETAILS_ASYNC".
      switch (operation) {
        case 6: {
          op = "START_CONNECTION";
          break;
        }
        case 3: {
          op = "ACKNOWLEDGE_PURCHASE";
          break;
        }
        case 7: {
          op = "QUERY_PRODUCT_DETAILS_ASYNC";
          break;
        }
        case 4: {
          op = "CONSUME_ASYNC";
          break;
        }
        case 5: {
          op = "IS_FEATURE_SUPPORTED";
          break;
        }
        case 2: {
          op = "LAUNCH_BILLING_FLOW";
          break;
        }
        default: {
          op = "QUERY_SKU_DETAILS_ASYNC";
        }
      }
      CallbackStub callbackStub = new CallbackStub(callback);
      com.google.android.gms.internal.play_billing.f_2 service1 =
              (com.google.android.gms.internal.play_billing.i_2) service;
      Parcel data = service1.o();
      int serial = com.google.android.gms.internal.play_billing.h_2.a;
      data.writeString(pkg);
      data.writeString(op);
      data.writeStrongBinder(callbackStub);
      try {
        // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) sends without waiting for a reply,
        // which is why no reply parcel is given.
        service1.d.transact(1, data, null, 1);
      } finally {
        // The parcel is recycled whether transact returns or throws.
        data.recycle();
      }

    } catch (Exception e) {
      // Any failure is reported through logFailure and logged, and then the callback is settled
      // with 0 in place of a service answer.
      api.logFailure(107, 28, com.android.billingclient.api.c_2.u);
      J0_2.h("BillingClientTesting", "An error occurred while retrieving billing override.", e);
      // Completes the callback with 0.
      Integer result = 0;
      // d is set even when b is null and nothing else changes.
      callback.d = true;
      J3_2 future = callback.b;
      if (future != null) {
        I3_2 state = future.t;
        // The callback's a, b and c are cleared only when G3.x.Y returns true.
        if (G3.x.Y(state, null, result)) {
          G3.c(state);
          callback.a = null;
          callback.b = null;
          callback.c = null;
        }
      }
    }

  }

  @Override
  public boolean perform(View view) {
    // Uses field as the argument to J on the BottomSheetBehavior stored in instance, and always
    // returns true.
    BottomSheetBehavior bsb = ((BottomSheetBehavior) instance);
    bsb.J(field);
    return true;
  }

  /**
   * Example: bytes {0x00, 0xC8} have flags 0, so the unsigned byte 200 becomes field and the list
   * stays empty. With bit 4 set, a read value of 2048 adds 2.0 to the list. An empty array throws
   * BufferUnderflowException at the flags read.
   */
  public HeartRateParser(byte[] data) {
    this.kind = 5;
    this.instance = new ArrayList<Number>();
    this.field = 0;
    {
      Number value = 0;
      ByteReader r = new ByteReader();
      r.buffer = ByteBuffer.wrap(data);
      r.buffer.order(ByteOrder.LITTLE_ENDIAN);
      // Bit 0 selects a read value over one unsigned byte, bit 3 skips a value,
      // bit 4 appends every remaining value divided by 1024.
      byte flags = r.buffer.get();
      if ((flags & 0x1) != 0) {
        value = r.readValue();
      } else {
        // Adding 256 and then taking the remainder maps a signed byte into 0..255, so -1 becomes
        // 255 and 100 stays 100.
        int unsigned = (r.buffer.get() + 256) % 256;
        value = unsigned;
      }
      if ((flags & 0x8) != 0) {
        r.readValue();
      }
      if ((flags & 0x10) != 0) {
        while (r.buffer.hasRemaining()) {
          Number unsigned = r.readValue();
         ((ArrayList)instance).add(unsigned.intValue() / 1024.0f);
        }
      }
      this.field = value.intValue();
    }
   }


  @Override
  public String toString() {
      switch (kind) {
          case 4: {
              Object obj = this.instance;
              int raw = this.field;
              String str = "null";
              // field 1 gives "BoundReached" and 2 gives "Finished". Any other value prints the
              // text "null", and instance is printed as the end state.
              switch (raw) {
                  case 1: {
                      str = "BoundReached";
                      break;
                  }
                  case 2: {
                      str = "Finished";
                      break;
                  }
              }
              return "AnimationResult(endReason=" + str + ", endState=" + ((AnimationState) obj) + ')';
          }
          default: {
              return super.toString();
          }
      }

  }
}
