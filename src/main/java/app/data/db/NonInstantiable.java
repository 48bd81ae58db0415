package app.data.db;

/**
 * Holds no state, and every constructor path ends in the empty private constructor.
 */
public final class NonInstantiable {
  // The argument is ignored.
  public NonInstantiable(int i) {
    this();
  }

  private NonInstantiable() {}
}
