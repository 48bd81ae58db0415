/*
 * Abstract base whose int constructor ignores its argument and calls the private no-argument one.
 */
package billing;

public abstract class Choice {
    public Choice(int i) {
        this();
    }

    private Choice() {
    }
}
