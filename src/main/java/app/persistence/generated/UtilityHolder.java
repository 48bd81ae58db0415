/*
 * Empty holder whose only public constructor ignores its int argument.
 */
package app.persistence.generated;

public final class UtilityHolder {
  public UtilityHolder(int i) {
    this();
  }

  private UtilityHolder() {
  }
}
