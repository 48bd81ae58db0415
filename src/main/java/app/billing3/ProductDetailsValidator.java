/*
 * Throws IllegalArgumentException for a null ProductParams and does nothing for any other one. A
 * non-ProductParams argument fails the cast with ClassCastException.
 */
package app.billing3;

import java.util.function.Consumer;

public final class ProductDetailsValidator implements Consumer {
  @Override
  public final void accept(Object o) {
    ProductParams param = (ProductParams) o;
    if (param == null) {
      throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
    }
  }
}
