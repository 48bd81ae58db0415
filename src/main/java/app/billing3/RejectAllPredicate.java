/*
 * Returns false for every input. A non-ProductParams input throws ClassCastException first, while
 * null simply gives false.
 */
package app.billing3;

import java.util.function.Predicate;

public final class RejectAllPredicate implements Predicate {
  @Override
  public final boolean test(Object o) {
      ProductParams params = (ProductParams) o;
      return false;
  }
}
