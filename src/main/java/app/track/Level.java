/*
 * Holds one immutable int; the no-argument constructor sets it to 1.
 */
package app.track;

public class Level {
   public final int value;

   public Level() {
      this.value = 1;
   }

   public Level(int value) {
      this.value = value;
   }
}
