/*
 * Stateless; the public constructor discards its int and calls the private one.
 */
package app.britenia;

public final class Holder {
   public Holder(int payload) {
      this();
   }

   private Holder() {
   }
}
