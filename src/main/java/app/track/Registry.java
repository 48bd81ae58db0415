/*
 * Stateless; its public constructor ignores the int and calls the private one.
 */
package app.track;

public final class Registry {
   public Registry(int payload) {
      this();
   }

   private Registry() {
   }
}
