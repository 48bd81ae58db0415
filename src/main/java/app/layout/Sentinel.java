/*
 * Has no state. The public constructor ignores marker and delegates to the private one.
 */
package app.layout;

public final class Sentinel {
  public Sentinel(int marker) {
    this();
  }

  private Sentinel() {}
}
